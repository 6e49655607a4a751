/*
 * Picks the pressed row's selector background from its position, so the first, last or only row
 * gets rounded corners, before normal touch handling continues.
 */
package com.ObdaRia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 圆角ListView：按下的行按其位置取圆角的选中背景
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int itemnum = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Touches between or outside rows give INVALID_POSITION and keep the old selector.
			if (itemnum != AdapterView.INVALID_POSITION) {
				// This check comes first because a lone row is both first and last, and it gets
				// all four corners rounded.
				if (getAdapter().getCount() == 1) {
					setSelector(R.drawable.app_list_corner_round);
				} else if (itemnum == 0) {
					setSelector(R.drawable.app_list_corner_round_top);
				} else if (itemnum == getAdapter().getCount() - 1) {
					setSelector(R.drawable.app_list_corner_round_bottom);
				} else {
					setSelector(R.drawable.app_list_corner_shape);
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
