/*
 * Lays out hot search words as colored tags in wrapping rows. refreshForData rebuilds the
 * children. onMeasure and onLayout then run the same walk: place each child after the last one
 * plus spacing, and start a new row when it would pass the right padding. Both walks must stay in
 * step, or tags land in rows the measured height did not count.
 */
package com.widget;

import java.util.List;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.HotWords;
import com.norronix.jobhunting_xiangyang.R;

/**
 * 热门搜索词：每个词一个彩色标签，按行排开，放不下时换行
 */
public class AllSearchFlowView extends ViewGroup {

	private OnClickListener itemClickListener;
	private final int spacing;

	public AllSearchFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Spacing is 8 dp (16 px at density 2) and is used both between tags and between rows.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 点击标签时回调，参数为被点的 TextView
	 */
	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 用新的热词替换现有标签，颜色依次取自 as_container_colors / as_container_color_strokes
	 */
	public void refreshForData(List<HotWords> hotWords) {
		removeAllViews();
		TypedArray colors = getResources().obtainTypedArray(R.array.as_container_colors);
		TypedArray strokes = getResources().obtainTypedArray(R.array.as_container_color_strokes);
		float radius = 4 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < hotWords.size(); i++) {
			TextView tv = new TextView(getContext(), null, 0, R.style.as_container_tv_style);
			tv.setText(hotWords.get(i).getName());
			GradientDrawable bg = new GradientDrawable();
			bg.setCornerRadius(radius);
			// Colors cycle by index, so with 5 colors the sixth word takes the first color again.
			bg.setColor(colors.getColor(i % colors.length(), 0));
			// The stroke width is 1 plus the density in pixels: the 4 dp radius divided by 4, so 3
			// px at density 2.
			bg.setStroke(1 + (int) (radius / 4), strokes.getColor(i % strokes.length(), 0));
			tv.setBackgroundDrawable(bg);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after the tags were made
					// still gets the clicks.
					if (itemClickListener != null) {
						itemClickListener.onClick(v);
					}
				}
			});
			addView(tv);
		}
		// Recycling returns the typed arrays only after every color has been read.
		colors.recycle();
		strokes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child may be at most the content width wide, with any height.
			child.measure(MeasureSpec.makeMeasureSpec(right - getPaddingLeft(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// A child starts a new row only when the row already holds something, so a first child
			// wider than the row stays on it. With content width 300 and spacing 16, tags of 120,
			// 120 and 100 start at x 0, 136 and then 272; the third wraps because 372 > 300.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Height is the last row's bottom plus padding, limited by the parent's height spec; with
		// no tags it is the padding alone.
		setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// r - l is the width actually given, so children are placed by the same rule in the rows
		// onMeasure counted.
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
