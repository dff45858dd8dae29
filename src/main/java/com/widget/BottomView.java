/*
 * A footer for lists that inflates its layout into itself and switches between three states by
 * visibility. loading shows the spinner and the loading text, finish swaps that text for the
 * no-more string and shows its image, and gone hides the whole footer.
 */
package com.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

/**
 * 列表底部：加载中 / 没有更多 / 隐藏
 */
public class BottomView extends LinearLayout {

	private final View progress;
	private final TextView loadingText;
	private final View noMore;

	public BottomView(Context context) {
		super(context);
		// attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
		// calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_loading_bottom, this, true);
		progress = findViewById(R.id.Progress);
		loadingText = (TextView) findViewById(R.id.Tv_Loading);
		noMore = findViewById(R.id.iv_no_more);
	}

	/**
	 * 显示正在加载
	 */
	public void loading() {
		setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		// The text is set again here because finish replaces it with the no-more string.
		loadingText.setText(R.string.append_loading_label);
		noMore.setVisibility(View.GONE);
	}

	/**
	 * 显示没有更多数据
	 */
	public void finish() {
		setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.data_loading_nothing);
		noMore.setVisibility(View.VISIBLE);
	}

	/**
	 * 全部隐藏
	 */
	public void gone() {
		// Children are hidden too, so each state sets all four visibilities and none depends on
		// the state before.
		setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		noMore.setVisibility(View.GONE);
	}
}
