/*
 * A Button that logs each click, and logs each touch event's action with the base class result,
 * without changing behaviour.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class MyButton extends Button {
	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("debug", "click Mubutton");
				
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base call runs first, so the logged result is the one actually returned.
		boolean result = super.onTouchEvent(event);
		Log.e("MyButton", "ontouch  result" + result + "  action:"
				+ event.getAction());

		return result;
	}

}
