// Stand-in for the Emojicon library (com.rockerhieu.emojicon): a fragment that offers a grid of
// emoji and a backspace key, and reports clicks, long clicks and backspace to the host activity
// through its listeners; input and backspace edit an EditText at its cursor.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    /**
     * The stub offers only these fourteen emoji in a single grid, while the library offers many
     * more, spread over pages of categories and recently used emoji.
     */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F60E,
            0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F44D, 0x1F44F, 0x2764,
    };

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * The argument is ignored here, while the library keeps it to choose between the system font
     * and its own emoji images.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        // The emoji here are always drawn by the system font.
        return new EmojiconsFragment();
    }

    public static void input(EditText editText, Emojicon emojicon) {
        // A negative selection (no cursor) is clamped to 0, so this stub inserts the emoji at the
        // start of the text, unlike the library, which appends it to the end.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String[] emoji = new String[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            emoji[i] = new String(Character.toChars(CODE_POINTS[i]));
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
                    ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity())
                            .onEmojiconClicked(new Emojicon(emoji[position]));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof EmojiconGridFragment.OnEmojiconLongClickedListener) {
                    ((EmojiconGridFragment.OnEmojiconLongClickedListener) getActivity())
                            .onEmojiconLongClicked(new Emojicon(emoji[position]));
                    return true;
                }
                return false;
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(getActivity());
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        layout.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
