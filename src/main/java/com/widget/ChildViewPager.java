/*
 * A ViewPager for use inside another scrolling container. It lets DOWN and UP pass through to its
 * pages, and takes the gesture only once a move goes 5 pixels or more on either axis. While it
 * handles moves, it asks its parent not to intercept. onInterceptTouchEvent keeps its down point
 * in dx1/dy1. onTouchEvent keeps its own down point in downP and the latest point in curP. An UP
 * at exactly the down point is treated as a tap and routed to onSingleTouch instead of paging.
 */
package com.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	PointF downP = new PointF();
	PointF curP = new PointF();
	PointF idownP = new PointF();
	PointF icurP = new PointF();
	private boolean hasUp = false;
	/**
	 * Down coordinates recorded by onInterceptTouchEvent; each MOVE is measured from them.
	 */
	float dx1 = 0;
	float dy1 = 0;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The base call still runs so the pager's own drag tracking sees every event, but its
		// return value is replaced by the rule below.
		super.onInterceptTouchEvent(event);
		boolean flag = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// DOWN and UP stay with the pages, so a tap reaches them; only a move takes the gesture.
			flag = false;
			Log.e("ChildViewPager  ",
					"onInterceptTouchEvent down    " + flag + " action:"
							+ event.getAction());
			dx1 = event.getX();
			dy1 = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			flag = false;
			Log.e("ChildViewPager", "onInterceptTouchEvent up    " + flag
					+ " action:" + event.getAction());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			float x1 = event.getX();
			float y1 = event.getY();

			// Example: down at (100,200) and a move to (103,204) give difx 3 and dify 4, both
			// under 5, so the event goes on to the page. A move to (106,200) gives difx 6 and the
			// pager intercepts.
			float difx = Math.abs(x1 - dx1);
			float dify = Math.abs(y1 - dy1);

			// small movements are not intercepted
			if (difx < 5 && dify < 5) {
				flag = false;
			} else {
				flag = true;
			}

		} else {
			// Any other action, such as CANCEL or an unmasked pointer action, is intercepted.
			flag = true;
		}

		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;

		curP.x = event.getX();
		curP.y = event.getY();

		Log.e("ChildViewPager", "debug" + "onTouch " + event.getAction());
		// Masking drops the pointer-index bits so secondary-pointer events compare on action
		// alone.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// 手指按下时记录必要数据,横坐标x,纵坐标y
		if (action == MotionEvent.ACTION_DOWN) {
			downP.x = event.getX();
			downP.y = event.getY();
		}
		// 当手指移动时,请求父级控件不拦截触摸事件
		if (action == MotionEvent.ACTION_MOVE) {
			// Keeps an enclosing scrolling parent from taking the gesture back partway through a
			// swipe.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Uses exact float equality: any movement between DOWN and UP, even a fraction of a pixel,
		// makes this a drag handled by the pager. The tap branch returns true without passing UP
		// to the base class.
		if (action == MotionEvent.ACTION_UP && downP.x == curP.x
				&& downP.y == curP.y) {
			onSingleTouch();
		} else {
			flag = super.onTouchEvent(event);
		}

		return flag;
	}

	/**
	 * 单击
	 */
	public void onSingleTouch() {

		return;

	}

	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

	OnSingleTouchListener onSingleTouchListener;

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
