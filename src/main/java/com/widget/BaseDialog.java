/*
 * Builds a dialog of title, message and a row of buttons. Builder collects the settings, and
 * addButton appends to three index-aligned lists. create inflates the layout and adds one button
 * per entry; show is create followed by show. Each create call makes a new dialog from the current
 * settings.
 */
package com.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

/**
 * 标题、内容和一排按钮组成的对话框
 */
public class BaseDialog {

	public static class Builder {

		/**
		 * 按钮点击回调，回调之后对话框关闭
		 */
		public interface OnDialogButtonClickListener {
			/**
			 * The dialog is dismissed after this call whatever it returns.
			 */
			boolean onDialogButtonClick(View v);
		}

		private final Context context;
		private String title;
		private String message;
		private final List<String> buttonTexts = new ArrayList<String>();
		private final List<Integer> buttonBackgrounds = new ArrayList<Integer>();
		/**
		 * Entry i of each of the three lists describes button i.
		 */
		private final List<OnDialogButtonClickListener> buttonListeners = new ArrayList<OnDialogButtonClickListener>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			return setTitle(context.getString(titleId));
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(context.getString(messageId));
		}

		/**
		 * @param listener 可为 null，此时点击只关闭对话框
		 */
		public Builder addButton(String text, int bgDrawable, OnDialogButtonClickListener listener) {
			buttonTexts.add(text);
			buttonBackgrounds.add(bgDrawable);
			buttonListeners.add(listener);
			return this;
		}

		public BaseDialogWindow create() {
			// final so that each button's click handler can dismiss it.
			final BaseDialogWindow dialog = new BaseDialogWindow(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.basedialog_layout, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			LinearLayout buttons = (LinearLayout) layout.findViewById(R.id.dialog_buttons_layout);
			int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
			for (int i = 0; i < buttonTexts.size(); i++) {
				// Copied into a final local so the click handler keeps this button's own listener.
				final OnDialogButtonClickListener listener = buttonListeners.get(i);
				Button button = new Button(context);
				// Zero width with weight 1 gives every button an equal share of the row, half each
				// for two buttons.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				// 8 dp on both sides, so adjacent buttons sit 16 dp apart.
				params.setMargins(margin, 0, margin, 0);
				button.setLayoutParams(params);
				button.setTextColor(Color.WHITE);
				button.setText(buttonTexts.get(i));
				button.setBackgroundResource(buttonBackgrounds.get(i));
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onDialogButtonClick(v);
						}
						// Dismissal follows the listener call, so the listener still runs while
						// the dialog is showing.
						dialog.dismiss();
					}
				});
				buttons.addView(button);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public void show() {
			create().show();
		}
	}
}
