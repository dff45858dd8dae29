/*
 * Shows a drop-down panel for a map search with function, education and salary tabs. setType hides
 * every header marker and list, then shows the one for the chosen type. The first time a tab is
 * opened, its adapter is filled with a list built in code. Each list starts with a 不限 row whose id
 * is empty. The distance and filter types have no branch in setType, so they leave everything
 * hidden. hideDistanceDropView and showDistanceDropView collapse or restore headFour by replacing
 * its layout params.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.IndustryParamersAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.activity.search.SearchParamer;
import com.norronix.jobhunting_xiangyang.R;

import java.util.ArrayList;
import java.util.List;

public class SearchDropListView extends RelativeLayout {
	private View view;
	private View headOne;
	private View headThree;
	private View headFour;
	public ListView lv_list1;
	public ListView lv_list2;
	public ListView lv_salary;
	/**
	 * Cached salary rows; null until the salary tab is first opened.
	 */
	List<Paramers> salarys;
	List<Paramers> subFunctions;
	public IndustryParamersAdapter subFunctionsAdapter;

	List<Paramers> educations;
	/**
	 * Used for the education list shown in lv_list1.
	 */
	public IndustryParamersAdapter EducationAdapter;
	public IndustryParamersAdapter salaryAdapter;
	
	List<Paramers> distances;

	private CommonActivity activity;

	private SearchParamer searchParamer;

	public enum ParamType {
		distance, function, salary, filter, education
	}

	/**
	 * Last type passed to setType.
	 */
	public ParamType currentType;
	
	

	public SearchDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent at inflate time, so the MATCH_PARENT params passed to addView set the size.
		view = inflater.inflate(R.layout.mapsearch_dropview_layout, null);
		headOne = view.findViewById(R.id.Layout_Head_One);
		headThree = view.findViewById(R.id.Layout_Head_Three);
		headFour = view.findViewById(R.id.Layout_Head_Four);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, lp);
		lv_list1 = (ListView) view.findViewById(R.id.lv_list1);
		lv_list2 = (ListView) view.findViewById(R.id.lv_list2);
		lv_salary = (ListView) view.findViewById(R.id.lv_salary);
		
		// No adapter is attached here; setType attaches each one the first time its list is shown.
		EducationAdapter = new IndustryParamersAdapter(context);
		salaryAdapter = new IndustryParamersAdapter(context);
		subFunctionsAdapter = new IndustryParamersAdapter(context);
	}

	/**
	 * All three lists go GONE, so only the list picked by setType takes space.
	 */
	public void hideTrangel() {
		headOne.setVisibility(View.INVISIBLE);
		headThree.setVisibility(View.INVISIBLE);
		headFour.setVisibility(View.INVISIBLE);
		lv_salary.setVisibility(View.GONE);
		lv_list1.setVisibility(View.GONE);
		lv_list2.setVisibility(View.GONE);
	}

	/**
	 * function uses lv_list2 with headOne, education uses lv_list1 with headFour, and salary uses
	 * lv_salary with headThree.
	 */
	public void setType(ParamType type) {
		this.currentType = type;
		this.hideTrangel();
		if (type == ParamType.function) {
			headOne.setVisibility(View.VISIBLE);
			// Built once; later visits reuse the rows and keep the adapter's selection.
			if (subFunctions == null) {
				subFunctions = this.getSubFunctions();
				subFunctionsAdapter.setParamers(subFunctions);
				lv_list2.setAdapter(subFunctionsAdapter);
				subFunctionsAdapter.notifyDataSetChanged();
			}
			lv_list2.setVisibility(View.VISIBLE);

		} else if (type == ParamType.education) {
			headFour.setVisibility(View.VISIBLE);
			if (educations == null) {
				educations = this.getEducation();
				EducationAdapter.setParamers(educations);
				lv_list1.setAdapter(EducationAdapter);
				EducationAdapter.notifyDataSetChanged();
			}
			lv_list1.setVisibility(View.VISIBLE);
		} else if (type == ParamType.salary) {
			headThree.setVisibility(View.VISIBLE);
			if (salarys == null) {
				salarys = this.getSalarys();
				salaryAdapter.setParamers(salarys);
				lv_salary.setAdapter(salaryAdapter);
				salaryAdapter.notifyDataSetChanged();
			}
			lv_salary.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears selections only; which list is visible stays the same.
	 */
	public void resetSearchDropView() {
		salaryAdapter.setSelectedIndex(-1);
		salaryAdapter.notifyDataSetChanged();
		
		EducationAdapter.setSelectedIndex(-1);
		EducationAdapter.notifyDataSetChanged();
		
		subFunctionsAdapter.setSelectedIndex(-1);
		subFunctionsAdapter.notifyDataSetChanged();
	}

	// /////////////////////////////////点击无响应////////////////////////////////////
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true so touches on the panel are consumed instead of falling through to views
		// underneath.
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * Builds 16 rows: 不限 plus 15 industries. The ids are two-digit strings that do not follow
	 * display order; for example, position 1 has id "04" and the last row has "99". The capacity
	 * of 15 is only an initial size, and the list grows as needed.
	 */
	public List<Paramers> getSubFunctions() {
		List<Paramers> paramers = new ArrayList<Paramers>(15);				
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("");
		paramers.add(0, p);
							
		Paramers p1 = new Paramers();
		p1.setName("建筑行业");
		p1.setId("04");
		paramers.add(p1);

		Paramers p2 = new Paramers();
		p2.setName("新能源行业");
		p2.setId("13");
		paramers.add(p2);
										
		Paramers p3 = new Paramers();
		p3.setName("房地产行业");
		p3.setId("12");
		paramers.add(p3);
		
		Paramers p4 = new Paramers();
		p4.setName("服装行业");
		p4.setId("03");
		paramers.add(p4);
		
		Paramers p5 = new Paramers();
		p5.setName("教育行业");
		p5.setId("11");
		paramers.add(p5);
		
		Paramers p6 = new Paramers();
		p6.setName("机械行业");
		p6.setId("01");
		paramers.add(p6);

		Paramers p7 = new Paramers();
		p7.setName("纺织行业");
		p7.setId("02");
		paramers.add(p7);
		
		Paramers p8 = new Paramers();
		p8.setName("农/林/牧/渔业");
		p8.setId("14");
		paramers.add(p8);		
		
		Paramers p9 = new Paramers();
		p9.setName("服务行业");
		p9.setId("05");
		paramers.add(p9);
		
		Paramers p10 = new Paramers();
		p10.setName("保险行业");
		p10.setId("08");
		paramers.add(p10);
		
		Paramers p11 = new Paramers();
		p11.setName("IT行业");
		p11.setId("07");
		paramers.add(p11);
		
		Paramers p12 = new Paramers();
		p12.setName("机电行业");
		p12.setId("06");
		paramers.add(p12);
				
		Paramers p13 = new Paramers();
		p13.setName("化工行业");
		p13.setId("10");
		paramers.add(p13);					
		
		Paramers p14 = new Paramers();
		p14.setName("金融行业");
		p14.setId("09");
		paramers.add(p14);
		
		Paramers p15 = new Paramers();
		p15.setName("其他");
		p15.setId("99");
		paramers.add(p15);		
		
		return paramers;
	}

	/**
	 * Builds 11 rows. After 不限, ids count down as the list goes down: position 1 is "10" and
	 * position 10 is "01".
	 */
	public List<Paramers> getEducation() {
		List<Paramers> paramers = new ArrayList<Paramers>(15);				
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("");
		paramers.add(0, p);
															
		Paramers p1 = new Paramers();
		p1.setName("小学");
		p1.setId("10");
		paramers.add(p1);
			
		Paramers p2 = new Paramers();
		p2.setName("初中");
		p2.setId("09");
		paramers.add(p2);
		
		Paramers p3 = new Paramers();
		p3.setName("职高");
		p3.setId("08");
		paramers.add(p3);						
		
		Paramers p4 = new Paramers();
		p4.setName("高中");
		p4.setId("07");
		paramers.add(p4);
		
		Paramers p5 = new Paramers();
		p5.setName("技校");
		p5.setId("06");
		paramers.add(p5);
				
		Paramers p6 = new Paramers();
		p6.setName("中专");
		p6.setId("05");
		paramers.add(p6);
				
		Paramers p7 = new Paramers();
		p7.setName("大专");
		p7.setId("04");
		paramers.add(p7);
		
		Paramers p8 = new Paramers();
		p8.setName("本科");
		p8.setId("03");
		paramers.add(p8);			
		
		Paramers p9 = new Paramers();
		p9.setName("硕士");
		p9.setId("02");
		paramers.add(p9);
				
		Paramers p13 = new Paramers();
		p13.setName("博士");
		p13.setId("01");
		paramers.add(p13);
		
		return paramers;
	}

	/**
	 * Builds 8 rows. From 2000-2500 on, each id is the lower figure of its range (position 3,
	 * "2500-3000", has id "2500"); 1000-2000 has id "1500".
	 */
	public List<Paramers> getSalarys() {
		List<Paramers> paramers = new ArrayList<Paramers>(6);				
		Paramers s = new Paramers();
		s.setId("");
		s.setName("不限");
		paramers.add(0, s);
		
		Paramers s2 = new Paramers();
		s2.setName("1000-2000");
		s2.setId("1500");
		paramers.add(s2);
		
		Paramers s3 = new Paramers();
		s3.setName("2000-2500");
		s3.setId("2000");
		paramers.add(s3);
		
		Paramers s4 = new Paramers();
		s4.setName("2500-3000");
		s4.setId("2500");
		paramers.add(s4);		
		
		Paramers s5 = new Paramers();
		s5.setName("3000-3500");
		s5.setId("3000");
		paramers.add(s5);
		
		Paramers s6 = new Paramers();
		s6.setName("3500-4000");
		s6.setId("3500");
		paramers.add(s6);	
		
		Paramers s7 = new Paramers();
		s7.setName("4000-5000");
		s7.setId("4000");
		paramers.add(s7);				
		
		Paramers s8 = new Paramers();
		s8.setName("5000以上");
		s8.setId("5000");
		paramers.add(s8);
						
		return paramers;
	}
	
	/**
	 * Builds 4 rows; the int-plus-"" concatenation turns 1, 3 and 5 into the ids "1", "3" and "5",
	 * matching the kilometre figure in each name.
	 */
	public List<Paramers> getDistances() {
		List<Paramers> paramers = new ArrayList<Paramers>(4);				
		Paramers s = new Paramers();
		s.setId("");
		s.setName("不限");
		paramers.add(0, s);
		
		Paramers s2 = new Paramers();
		s2.setName("1公里以内");
		s2.setId(1+"");
		paramers.add(s2);
		
		Paramers s3 = new Paramers();
		s3.setName("3公里以内");
		s3.setId(3+"");
		paramers.add(s3);
						
		Paramers s4 = new Paramers();
		s4.setName("5公里以内");
		s4.setId(5+"");
		paramers.add(s4);
									
		return paramers;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	public void hide() {
		this.setVisibility(View.INVISIBLE);
	}

	public SearchParamer getSearchParamer() {
		return searchParamer;
	}

	public void setSearchParamer(SearchParamer searchParamer) {
		this.searchParamer = searchParamer;
	}

	public CommonActivity getActivity() {
		return activity;
	}

	public void setActivity(CommonActivity activity) {
		this.activity = activity;
	}

	/**
	 * Zero width and height make headFour take no room. LinearLayout params are used, so its
	 * parent must be a LinearLayout.
	 */
	public void hideDistanceDropView() {
		headFour.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
	}
	
	/**
	 * Restores full width, wrap-content height and a weight of 1 after hideDistanceDropView.
	 */
	public void showDistanceDropView(){
		headFour.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	}
}
