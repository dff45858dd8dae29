/*
 * A panel that inflates a list layout and fills its ListView according to a ParamType. setType
 * picks a data source and hands it to one shared adapter, then rebinds the list. Industry entries
 * come from the activity's dictionary DAO; function and distance get 20 identical generated rows.
 * show and hide toggle visibility, and hide uses INVISIBLE, so the panel keeps its layout space.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.IndustryParamersAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownListView extends RelativeLayout {
	public static enum ParamType {
		industry, function, distance
	};

	private ParamType currentType;

	private CommonActivity activity;

	public ListView lvParams;

	private View view;

	/**
	 * Static, so every instance shares one adapter, and it is replaced each time an instance is
	 * constructed.
	 */
	public static IndustryParamersAdapter insudtryAdapter;

	/**
	 * Takes a CommonActivity rather than a plain Context because getempP1 reads its database
	 * helper.
	 */
	public DropDownListView(CommonActivity context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's XML layout params are not applied and addView
		// uses default params.
		view = inflater.inflate(R.layout.layout_dropdown_list, null);
		addView(view);
		lvParams = (ListView) view.findViewById(R.id.Lv_Paramer);

		insudtryAdapter = new IndustryParamersAdapter(context);

	}

	/**
	 * Each branch calls setParamers, sets the adapter again and notifies. A null type matches no
	 * branch and leaves the list as it was, while currentType is still overwritten.
	 */
	public void setType(ParamType type) {
		currentType = type;
		if (type == ParamType.industry) {

			insudtryAdapter.setParamers(getempP1());
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();
		}

		if (type == ParamType.function) {
			insudtryAdapter.setParamers(getempP2());
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();

		}
		if (type == ParamType.distance) {
			insudtryAdapter.setParamers(getempP3());
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Looks up dictionary rows of type INDUSTRY through the activity's ORM helper.
	 */
	public List<Paramers> getempP1() {

		List<Paramers> paramers = activity.getHtApplication()
				.getOrmDateBaseHelper().getDictionaryDao()
				.findDictionaryByType("INDUSTRY");
		return paramers;
	}

	/**
	 * Builds 20 rows that share id 13 and one name; getempP3 does the same with a different name.
	 */
	public List<Paramers> getempP2() {
		List<Paramers> paramers = new ArrayList<Paramers>();
		for (int i = 0; i < 20; i++) {
			Paramers p = new Paramers();
			p.setId("13");
			p.setName("工程师");
			paramers.add(p);
		}
		return paramers;
	}

	public List<Paramers> getempP3() {
		List<Paramers> paramers = new ArrayList<Paramers>();
		for (int i = 0; i < 20; i++) {
			Paramers p = new Paramers();
			p.setId("13");
			p.setName("111米");
			paramers.add(p);
		}
		return paramers;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}
}
