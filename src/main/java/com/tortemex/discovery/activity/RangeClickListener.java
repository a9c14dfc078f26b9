/*
 * Handles clicks on the book screen's range buttons. The clicked view's Integer tag is a 1-based
 * page passed to switchRange. Every range button is then reset to grey and the one at index page -
 * 1 is highlighted, so tag 3 highlights the third button.
 */
package com.tortemex.discovery.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class RangeClickListener implements View.OnClickListener {
	final ProgramDetailBookActivity activity;

	RangeClickListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View view) {
        int page = (Integer) view.getTag();
        activity.switchRange(page);

        // 重新设置小范围的背景
        for (int i = 0; i < activity.rangeButtons.size(); i++) {
            activity.rangeButtons.get(i).setTextColor(Color.parseColor("#666666"));
        }
        activity.rangeButtons.get(page - 1).setTextColor(Color.parseColor("#ff8f3d"));
    }
}
