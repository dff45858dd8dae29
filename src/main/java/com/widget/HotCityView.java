/*
 * Builds a column of hot-city rows from a list of City objects, inflating one row per city.
 * Clicking a row returns that City in an Intent with result code 1, finishes the activity, then
 * disables every row through allClose. Each row's touch listener highlights it on DOWN and
 * restores it on UP or CANCEL. The container's listener resets all row text colours on UP or
 * CANCEL. The views list holds every row, so cancel, allClose and allopen can walk them.
 */
package com.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;

import java.util.ArrayList;
import java.util.List;

public class HotCityView extends RelativeLayout {
	private List<City> hotCity;

	/**
	 * The list must not be null, since the loop reads its size directly. The activity serves both
	 * as context and as the target of setResult.
	 */
	public HotCityView(final Activity activity, List<City> cities) {
		super(activity);
		this.hotCity = cities;
		this.activity = activity;
		views = new ArrayList<View>();
		// hc lets the anonymous click listeners reach this view.
		hc=this;
		LayoutInflater cinflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) cinflater.inflate(
				R.layout.layout_city__head_hot, null);
		for (int i = 0; i < cities.size(); i++) {
			final City city = hotCity.get(i);

			final RelativeLayout cityView = (RelativeLayout) cinflater.inflate(
					R.layout.layout_city_lv_city_item, null);
			final TextView tvCityName = (TextView) cityView
					.findViewById(R.id.tv_city_name);

			tvCityName.setText(city.getCity());
			tvCityName.setFocusable(true);
			cityView.setFocusable(true);
			cityView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("city", city);
					activity.setResult(1, intent);
					activity.finish();
					
					// Disabled rows no longer receive clicks, so no further result can be sent
					// while the activity closes.
					hc.allClose();

				}
			});

			cityView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = event.getAction();
					Log.e("debug", "layout  touch:" + event.getAction());
					if (action == MotionEvent.ACTION_DOWN) {
						cityView.setBackgroundResource(R.color.items_bg_hover);
						tvCityName.setTextColor(getResources().getColor(
								R.color.items_sub_font2_color_on));
					}
					if (action == MotionEvent.ACTION_UP
							|| action == MotionEvent.ACTION_CANCEL) {
						cityView.setBackgroundResource(R.color.white);
						tvCityName.setTextColor(getResources().getColor(
								R.color.items_label_search_off));
					}
					// Returning false leaves the event unconsumed, so the row's click listener
					// still fires.
					return false;
				}
			});
			views.add(cityView);
			layout.addView(cityView);
		}

		// Resets the text colour on every row but leaves row backgrounds alone; cancel does the
		// same when called from outside.
		layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				Log.e("debug", "layout  touch:" + event.getAction());
				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {

					for (int i = 0; i < views.size(); i++) {
						View view = views.get(i);
						TextView tv1 = (TextView) view
								.findViewById(R.id.tv_city_name);
						tv1.setTextColor(getResources().getColor(
								R.color.items_label_search_off));
					}
				}
				return false;
			}
		});
		addView(layout);
	}

	public void cancel() {
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_city_name);
			tv1.setTextColor(getResources()
					.getColor(R.color.items_label_search_off));
		}
	}

	private Activity activity;

	List<View> views;

	public void allClose(){
		for(int i=0;i<views.size();i++){
			View view = views.get(i);
			view.setEnabled(false);
		}
	}
	/**
	 * Re-enables every row that allClose disabled.
	 */
	public void allopen(){
		for(int i=0;i<views.size();i++){
			View view = views.get(i);
			view.setEnabled(true);
		}
	}
HotCityView hc;
	
}
