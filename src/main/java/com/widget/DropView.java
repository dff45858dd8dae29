/*
 * A drop-down panel with three header views; one is shown per ParamType to mark the active tab.
 * setType loads the list for the type, hides all headers, shows the matching one, and rebinds the
 * list to this instance's adapter. Industry and function lists come from the activity's ORM DAOs
 * with a catch-all row of id -1 added on top. Distance is a fixed two-row list. The constructor
 * does not set the activity, so setActivity must be called before setType with industry or
 * function.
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

public class DropView extends RelativeLayout {
	public static enum ParamType {
		/**
		 * salary has no branch in setType, so choosing it records currentType and leaves the list
		 * and headers unchanged.
		 */
		industry, function, distance,salary
	};

	public ParamType currentType;

	private CommonActivity activity;

	public ListView lvParams;

	private View view;

	public IndustryParamersAdapter insudtryAdapter;

	private View headOne;
	private View headTwo;
	private View headThree;

	/**
	 * The last list loaded for each type; each setType call loads a fresh list rather than reusing
	 * these.
	 */
	List<Paramers> p1;
	List<Paramers> p2;
	List<Paramers> p3;
	public DropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.layout_dropdown_list, null);

		headOne = view.findViewById(R.id.Layout_Head_One);
		headTwo = view.findViewById(R.id.Layout_Head_Two);

		headThree = view.findViewById(R.id.Layout_Head_Three);

		// FILL_PARENT in both directions, so the inflated content covers the whole panel.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(view, lp);

		lvParams = (ListView) view.findViewById(R.id.Lv_Paramer);

		insudtryAdapter = new IndustryParamersAdapter(context);

	}
	/**
	 * Hides all three headers with INVISIBLE, which keeps their space; setType then shows one.
	 */
	public void hideTrangel(){
		headTwo.setVisibility(View.INVISIBLE);
		headOne.setVisibility(View.INVISIBLE);
		headThree.setVisibility(View.INVISIBLE);
	}
	
	
	public void setType(ParamType type) {
		currentType = type;
		if (type == ParamType.industry) {
			p1 = getempP1();
			hideTrangel();
			headOne.setVisibility(View.VISIBLE);
			insudtryAdapter.setParamers(p1);
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();
		}

		if (type == ParamType.function) {
			p2 = getempP2();
			hideTrangel();
			headTwo.setVisibility(View.VISIBLE);
			insudtryAdapter.setParamers(p2);
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();

		}
		if (type == ParamType.distance) {
			p3 = getempP3();
			hideTrangel();
			headThree.setVisibility(View.VISIBLE);
			insudtryAdapter.setParamers(p3);
			lvParams.setAdapter(insudtryAdapter);
			insudtryAdapter.notifyDataSetChanged();
		}
	}

	public List<Paramers> getempP1() {

		List<Paramers> paramers = activity.getHtApplication()
				.getOrmDateBaseHelper().getDictionaryDao()
				.findDictionaryByType("INDUSTRY");
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("-1");
		// Inserted at index 0, so the catch-all entry always comes first. This adds to the list
		// returned by the DAO, which must therefore support add.
		paramers.add(0,p);
		return paramers;
	}

	public List<Paramers> getempP2() {

		List<Paramers> paramers = activity.getHtApplication()
				.getOrmDateBaseHelper().getFunctionDao().getCLASSIFY();
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("-1");
		paramers.add(0,p);
		return paramers;
	}

	/**
	 * Two fixed rows with ids 1 and 2; no database lookup, so this branch works without an
	 * activity.
	 */
	public List<Paramers> getempP3() {
		List<Paramers> paramers = new ArrayList<Paramers>();
		Paramers p = new Paramers();
		p.setId("1");
		p.setName("由近及远");
		paramers.add(p);
		
		Paramers p1 = new Paramers();
		p1.setId("2");
		p1.setName("由远及近");
		paramers.add(p1);
		return paramers;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}

	public CommonActivity getActivity() {
		return activity;
	}

	public void setActivity(CommonActivity activity) {
		this.activity = activity;
	}
}
