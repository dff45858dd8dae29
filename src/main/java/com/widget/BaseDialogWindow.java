/*
 * A Dialog without a window title. The feature is requested in the constructor because Android
 * accepts it only before content is set, which BaseDialog's create does later.
 */
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * BaseDialog.Builder 生成的对话框
 */
public class BaseDialogWindow extends Dialog {

	public BaseDialogWindow(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
