/*
 * Shows a four-tab drop-down panel under a search bar: job function, salary, a filter form and
 * area. setType resets every header marker and panel, then shows only the chosen one, loading its
 * list the first time it is opened. The function tab is a two-level picker: clicking a row in
 * lv_list1 fetches that row's children by name into lv_list2. Data loads go through the activity,
 * so setActivity must come before setType(function or salary) and before any clicks, and setAreas
 * must come before the area tab is first opened.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.FsFunctionsAdapter;
import com.norronix.activity.local.IndustryParamersAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.activity.local.SubCitiesAdapter;
import com.norronix.activity.search.SearchParamer;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.City;
import com.model.db.Function;

import java.util.List;

public class SearchDropFourView extends RelativeLayout {
	private View view;
	private View headOne;
	private View headTwo;
	private View headThree;
	private View headFour;
	private ListView lv_list1;
	public ListView lv_list2;
	public ListView lv_salary;
	public ListView lv_area;	
	private LinearLayout ll_lists;
	private LinearLayout ll_filter;
	public Button bt_filter;
	/**
	 * Cached salary rows; null means the salary tab has not been opened yet.
	 */
	List<Paramers> salarys;
	/**
	 * Top-level functions, loaded on the first function tab; the click listener indexes this list
	 * by row position, since the same list feeds parentFunctionsAdapter.
	 */
	List<Function> parentFunctions;
	public FsFunctionsAdapter parentFunctionsAdapter;
	public IndustryParamersAdapter subFunctionsAdapter;

	List<Paramers> subFunctions;
	
	public IndustryParamersAdapter salaryAdapter;
	public SubCitiesAdapter areaAdapter;

	private CommonActivity activity;
	private SearchParamer searchParamer;

	/**
	 * Supplied through setAreas and handed to areaAdapter the first time the area tab opens.
	 */
	private List<City> subCitiesData;

	public enum ParamType {
		area, function, salary, filter
	}

	/**
	 * The type most recently passed to setType.
	 */
	public ParamType currentType;

	public SearchDropFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root params are not applied; the explicit
		// MATCH_PARENT params at addView fill that gap.
		view = inflater.inflate(R.layout.layout_search_dropdown_four, null);
		headOne = view.findViewById(R.id.Layout_Head_One);
		headTwo = view.findViewById(R.id.Layout_Head_Two);
		headThree = view.findViewById(R.id.Layout_Head_Three);
		headFour = view.findViewById(R.id.Layout_Head_Four);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, lp);
		lv_list1 = (ListView) view.findViewById(R.id.lv_list1);
		lv_list2 = (ListView) view.findViewById(R.id.lv_list2);
		lv_salary = (ListView) view.findViewById(R.id.lv_salary);
		lv_area = (ListView) view.findViewById(R.id.lv_area);		
		ll_lists = (LinearLayout) view.findViewById(R.id.ll_lists);
		ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
		bt_filter = (Button) view.findViewById(R.id.bt_filter);

		// lv_list1 and lv_list2 get their adapters now; lv_salary and lv_area get theirs lazily in
		// setType.
		salaryAdapter = new IndustryParamersAdapter(context);
		parentFunctionsAdapter = new FsFunctionsAdapter(context);
		subFunctionsAdapter = new IndustryParamersAdapter(context);
		areaAdapter = new SubCitiesAdapter(context);

		lv_list1.setAdapter(parentFunctionsAdapter);
		lv_list2.setAdapter(subFunctionsAdapter);

		lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 取一级菜单
				Function paramer = parentFunctions.get(position);
				
				//		无限行业
				if(position == 0){				
					// Row 0 is handled as the unlimited choice whatever its type: mark it, let the
					// activity react, and collapse the second-level list.
					parentFunctionsAdapter.setSelectedIndex(position);
					activity.selectedUnlimitedFunction();
					parentFunctionsAdapter.notifyDataSetChanged();
					lv_list2.setVisibility(View.GONE);
				}
				//	"INDUSTRIES"行业
				else if (!paramer.getType().equalsIgnoreCase("INDUSTRIES")) {

					// Any other row whose type is not INDUSTRIES (case-insensitive) is highlighted
					// and its children are loaded; INDUSTRIES rows get no response.
					parentFunctionsAdapter.setSelectedIndex(position);				
					parentFunctionsAdapter.notifyDataSetChanged();				

					// Queried fresh on every click, not cached, so each parent shows its own
					// children.
					subFunctions = getSubFunctions(paramer.getName());
					subFunctionsAdapter.setParamers(subFunctions);
					lv_list2.invalidate();
					subFunctionsAdapter.notifyDataSetChanged();	
					if (lv_list2.getVisibility() != View.VISIBLE)
						lv_list2.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	/**
	 * Header markers go INVISIBLE so the tab row keeps its spacing, while the content panels go
	 * GONE and take no room.
	 */
	public void hideTrangel() {
		headTwo.setVisibility(View.INVISIBLE);
		headOne.setVisibility(View.INVISIBLE);
		headThree.setVisibility(View.INVISIBLE);
		headFour.setVisibility(View.INVISIBLE);

		ll_lists.setVisibility(View.GONE);
		ll_filter.setVisibility(View.GONE);
		lv_salary.setVisibility(View.GONE);
		lv_area.setVisibility(View.GONE);
	}

	public void setType(ParamType type) {
		this.currentType = type;
		this.hideTrangel();
		if (type == ParamType.function) {
			headOne.setVisibility(View.VISIBLE);
			// Width comes from the default display; with 1080 px, lv_list1 gets 486 px and
			// lv_list2 540 px. The params are changed in place and take effect through the
			// requestLayout at the end.
			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			lv_list1.getLayoutParams().width = (int) (width * .45);
			lv_list2.getLayoutParams().width = (int) (width * .5);
			// Only the first visit loads data and hides lv_list2; later visits keep the earlier
			// selection and sub-list.
			if (parentFunctions == null) {
				parentFunctions = this.getParentFunctions();
				parentFunctionsAdapter.setParamers(parentFunctions);
				parentFunctionsAdapter.notifyDataSetChanged();

				lv_list2.setVisibility(View.GONE);
			}
			ll_lists.setVisibility(View.VISIBLE);

		} 
		else if (type == ParamType.salary) {
			headTwo.setVisibility(View.VISIBLE);
			if (salarys == null) {
				salarys = this.getSalarys();
				salaryAdapter.setParamers(salarys);
				lv_salary.setAdapter(salaryAdapter);
				salaryAdapter.notifyDataSetChanged();
			}
			lv_salary.setVisibility(View.VISIBLE);
		} 
		else if (type == ParamType.filter) {
			headThree.setVisibility(View.VISIBLE);		
			ll_filter.setVisibility(View.VISIBLE);
		} 
		else if (type == ParamType.area) {
			headFour.setVisibility(View.VISIBLE);
			// The check uses the adapter's own data, so the area rows come from whatever setAreas
			// stored before this first visit.
			if (areaAdapter.getParamers()==null) {						
				areaAdapter.setParamers(subCitiesData);
				lv_area.setAdapter(areaAdapter);
				areaAdapter.notifyDataSetChanged();		
			}
			lv_area.setVisibility(View.VISIBLE);
		}

		// Asks the shared parent to lay out again so the new visibility and widths are applied.
		ll_filter.getParent().requestLayout();
	}

	public void resetSearchDropView() {
		// 行业
		// 把一级行业的选中去掉
		parentFunctionsAdapter.setSelectedIndex(-1);
		parentFunctionsAdapter.notifyDataSetChanged();

		// 把二级行业的选中去掉
		subFunctionsAdapter.setSelectedIndex(-1);
		subFunctionsAdapter.notifyDataSetChanged();

		// 薪资
		// 把薪资的选中去掉
		salaryAdapter.setSelectedIndex(-1);
		salaryAdapter.notifyDataSetChanged();

		// 把子列表隐藏
		lv_list2.setVisibility(View.GONE);
		subFunctionsAdapter.setSelectedIndex(-1);

		// 筛选布局初始化
		LinearLayout filter_industry = (LinearLayout) view.findViewById(R.id.filter_industry);
		((TextView) filter_industry.getChildAt(0)).setText("不限");
		LinearLayout filter_workExp = (LinearLayout) view.findViewById(R.id.filter_working_experience);
		((TextView) filter_workExp.getChildAt(0)).setText("不限");
		LinearLayout filter_education = (LinearLayout) view.findViewById(R.id.filter_education);
		((TextView) filter_education.getChildAt(0)).setText("不限");
	}

	public List<Function> getParentFunctions() {
		// Needs setActivity to have been called, like every loader below.
		List<Function> paramers = activity.getHtApplication().getTopFunctions();
		return paramers;
	}

	/**
	 * Always returns true, so touches on the panel are consumed and do not reach views under it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}

	public List<Paramers> getSubFunctions(String parentName) {
		List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper()
				.getFunctionDao().findChildrenByName(parentName);
		return paramers;
	}

	public List<Paramers> getSalarys() {
		// Rows come from the dictionary entries of type SALARY. A 不限 row with an empty id is then
		// inserted at index 0, so the DAO's list must be mutable; position 0 on screen is that
		// row.
		List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper()
				.getDictionaryDao().findDictionaryByType("SALARY");
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("");
		paramers.add(0, p);
		return paramers;
	}
	
	/**
	 * Stores the list only; it reaches the adapter when the area tab is first opened.
	 */
	public void setAreas(List<City> subCitiesData) {
		this.subCitiesData=subCitiesData;
	}
	
	public List<Paramers> getAreas() {
		List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper()
				.getDictionaryDao().findDictionaryByType("SALARY");
		Paramers p = new Paramers();
		p.setName("不限");
		p.setId("");
		paramers.add(0, p);
		return paramers;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE keeps the panel's space in the parent layout.
	 */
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
}
