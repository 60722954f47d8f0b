/*
 * Gives each RecyclerView item half the spacing on its left and right and the full spacing below.
 * Only items that start a row get half the spacing on top.
 */
package com.melvizo.youtubekids.video.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing between views on a RecyclerView
 */
public class VideoListDecorator extends RecyclerView.ItemDecoration {

	private int mItemSpacing;
	private int mColumnCount;

	public VideoListDecorator(int columnCount, int itemSpacing) {
		mItemSpacing = itemSpacing;
		mColumnCount = columnCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = mItemSpacing / 2;
		outRect.right = mItemSpacing / 2;
		outRect.bottom = mItemSpacing;
		int position = parent.getChildAdapterPosition(view);
		if (shouldApplyPaddingTop(position)) {
			outRect.top = mItemSpacing / 2;
		} else {
			outRect.top = 0;
		}
	}

	/**
	 * A single column pads every item on top. In a three-column grid, positions 0, 3 and 6 get top
	 * padding and the others get none.
	 */
	private boolean shouldApplyPaddingTop(int position) {
		return mColumnCount == 1 || mColumnCount > 1 && position % mColumnCount == 0;
	}

}
