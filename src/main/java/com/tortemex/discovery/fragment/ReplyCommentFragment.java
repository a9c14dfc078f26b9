/*
 * A bottom-anchored dialog offers three actions on a comment: reply, the tv_sinasina action, and
 * cancel. The host activity receives the choice through CommentCallback, so it must implement that
 * interface. Create the dialog with newInstance, which stores fromPlayer in the arguments that
 * onCreate reads back, and call setComment before showing it. fromPlayer then decides both the
 * window height and which of two views is hidden.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Comment;

public class ReplyCommentFragment extends DialogFragment implements
        View.OnClickListener {
    private CommentCallback listener;
    /**
     * Handed back unchanged to onCommentSelected; it stays null if setComment was never called.
     */
    private Comment comment;
    private boolean fromPlayer;

    public static ReplyCommentFragment newInstance(boolean fromPlayer) {
        ReplyCommentFragment instance = new ReplyCommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromPlayer", fromPlayer);
        instance.setArguments(args);
        return instance;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // CommentCallback.
        this.listener = (CommentCallback) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reply_to_owner:
                // Each action notifies the listener first and then dismisses; a null listener only
                // skips the notification.
                if (listener != null)
                    listener.onCommentSelected(comment);// 调用回复函数
                dismiss();
                break;
            case R.id.tv_sinasina:
                if (listener != null)
                    listener.onDataRefresh();
                dismiss();
                break;
            case R.id.txt_cancel_comment:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = this.getArguments();
        if (extra != null) {
            fromPlayer = extra.getBoolean("fromPlayer");
        }
        // The style has to be set here, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        float density = this.getResources().getDisplayMetrics().density;
        if (fromPlayer) {
            // Heights are in dp scaled to pixels; at density 2.0 the player variant is (int) 201.0
            // = 201 px and the other is 302 px.
            attributes.height = (int) (100.5 * density);
        } else {
            attributes.height = (int) (151 * density);
        }

        View view = inflater.inflate(R.layout.comment_dialog_layout, container,
                false);
        TextView txtReply = (TextView) view.findViewById(R.id.txt_reply_to_owner);
        txtReply.setOnClickListener(this);
        TextView txtWeibo = (TextView) view.findViewById(R.id.tv_sinasina);
        txtWeibo.setOnClickListener(this);
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel_comment);
        txtCancel.setOnClickListener(this);
        View lineView = view.findViewById(R.id.line);
        // The player variant hides the tv_sinasina action; the other variant keeps it and hides
        // the divider line instead.
        if (fromPlayer) {
            txtWeibo.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        // The width and height edits above reach the window only once the attributes are set back
        // on it.
        dialogWindow.setAttributes(attributes);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

}
