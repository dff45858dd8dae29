/*
 * Keeps at most one progress dialog in a static field shared by the whole app, so any screen can
 * close the one last shown.
 */
package com.norronix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局唯一的进度对话框
 */
public class ProgressDialogUtil {

	private static ProgressDialog dialog;

	public static void show(Context context, String title, String msg, boolean indeterminate, boolean cancelable) {
		show(context, title, msg, indeterminate, cancelable, null);
	}

	/**
	 * 关闭已有的进度框后显示新的
	 */
	public static void show(Context context, String title, String msg, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		// Closing first means a new show never leaves an earlier dialog on screen without a
		// reference to it.
		close();
		dialog = ProgressDialog.show(context, title, msg, indeterminate, cancelable, listener);
	}

	/**
	 * 关闭进度框，没有打开的进度框时什么也不做
	 */
	public static void close() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Clearing the field drops the dialog and its context, and makes a second close do
			// nothing.
			dialog = null;
		}
	}
}
