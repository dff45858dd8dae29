/*
 * ExpandableListView that logs every touch intercept decision and touch event at error level under
 * the tag alljobList. It keeps the parent's behavior by returning the superclass results
 * unchanged.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class AlljobListView extends ExpandableListView {

	public AlljobListView(Context context) {
		super(context);
	}
	
	public AlljobListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// super is called first so the logged value is the one actually returned.
		boolean result = super.onInterceptTouchEvent(ev);
		Log.e("alljobList", "intercept  return " + result + " action:" + ev.getAction());
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		Log.e("alljobList", "touch  onTouch" + ev.getAction());
		// The action is logged before delegating, and the parent's return value is passed through
		// as is.
		return super.onTouchEvent(ev);
	}

}
