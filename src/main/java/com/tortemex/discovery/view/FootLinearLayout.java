/*
 * Linear layout that inflates foot_linear into itself at full width and exposes the bottom margin
 * and height of the inner RelativeLayout, so callers can move or resize the footer content.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;

public class FootLinearLayout extends LinearLayout {

    private RelativeLayout footerLayout;

    public FootLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public FootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own params, so they are replaced
        // below with MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.foot_linear, null);
        footerLayout = (RelativeLayout) parent.findViewById(R.id.footLinearRelativeLayout);
        addView(parent);
        LayoutParams footParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(footParam);
    }

    /**
     * 获取Layout的Margin
     */
    public int getBottomMargin() {
        // The cast to LinearLayout.LayoutParams, also used in the other two methods, requires the
        // RelativeLayout's parent in foot_linear to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) footerLayout.getLayoutParams();
        return layoutParams.bottomMargin;
    }


    /**
     * 设置内容Layout的高度为WRAP_CONTENT
     */
    public void wrapFooterHeight() {
        LayoutParams layoutParams = (LayoutParams) footerLayout.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        footerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置内容Layout的Margin
     */
    public void setBottomMargin(int bottomDistance) {
        // Negative distances are ignored and the previous margin is kept; zero is allowed.
        if (bottomDistance < 0) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) footerLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomDistance;
        footerLayout.setLayoutParams(layoutParams);
    }
}
