/*
 * Scrolls horizontally and snaps to pages one view-width wide. onLayout forces each child of its
 * first child, which must be a ViewGroup, to that width, and the touch listener picks a page on
 * release and smooth-scrolls to it.
 */
package com.talroza.psworld.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class PaginatedHorizontalScrollView extends HorizontalScrollView {

	int oldX;
	int oldActiveItem;

	public PaginatedHorizontalScrollView(final Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// This is updated on every move, so at release oldX holds the position at the
					// last move event.
					oldX = getScrollX();
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					int newX = getScrollX();
					// Doubling the last movement projects a flick forward; e.g. width 400, oldX
					// 380, newX 420 gives adj 80 and page (420+80+200)/400 = 1, scrolled to 400.
					int adj = (newX - oldX) * 2;
					int width = getMeasuredWidth();
					int activeItem = (newX + adj + width / 2) / width;
					// A projection more than one page away from the last page falls back to the
					// page nearest newX.
					if (Math.abs(activeItem - oldActiveItem) > 1) {
						activeItem = (newX + width / 2) / width;
					}
					newX = activeItem * width;
					smoothScrollTo(newX, 0);
					oldActiveItem = activeItem;
					// Returning true keeps the view's own touch handling from seeing the release.
					return true;
				}
				return false;
			}
		});
	}

	public void scrollToPage(int page_index) {
		int width = getMeasuredWidth();
		smoothScrollTo(width * page_index, 0);
	}

	public void onLayout(boolean changed, int x, int y, int right, int bottom) {
		super.onLayout(changed, x, y, right, bottom);
		int width = getMeasuredWidth();
		ViewGroup ll = (ViewGroup) this.getChildAt(0);
		for (int i = 0; i < ll.getChildCount(); ++i) {
			View view = ll.getChildAt(i);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Setting the params asks for another layout, so only a changed width is set.
			if (params.width != width) {
				params.width = width;
				view.setLayoutParams(params);
			}
		}
	}

}
