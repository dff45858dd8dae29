/*
 * A Button that logs each touch action, and CANCEL separately, then passes the event unchanged to
 * the base class. It also holds an onMyclickListener through a getter and setter.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

public class EmbeddedButton extends Button {
	public EmbeddedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private EmbeddedButton btn = this;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("debug", "EmbeddedButton touch  action:" + event.getAction());
		// CANCEL arrives when a parent takes over the gesture, so this log marks the button losing
		// its touch.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.e("debug", "EmbeddedButton cancel");
		}
		return super.onTouchEvent(event);
	}

	public onMyclickListener cliListener;

	public onMyclickListener getCliListener() {
		return cliListener;
	}

	public void setCliListener(onMyclickListener cliListener) {
		this.cliListener = cliListener;
	}

	public interface onMyclickListener {
		public void onclick();
	}
}
