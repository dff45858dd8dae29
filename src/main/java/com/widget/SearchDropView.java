/*
 * Drop-down panel under a job search box that shows one of three condition panels at a time: a
 * two-level function picker, a salary list or an advanced filter block. The host must call
 * setActivity before setType, because setType and the function and salary loaders read their lists
 * through that activity's application and database helper. setType first hides every panel and
 * header marker through hideTrangel, then shows the panel for the chosen type and loads its list
 * the first time it is needed. In the first function list, position 0 reports an unlimited choice
 * to the activity, and other clicks fill the second list with child functions looked up by name;
 * resetSearchDropView clears these selections and the filter labels.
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
import com.norronix.activity.search.SearchParamer;
import com.norronix.jobhunting_xiangyang.R;
import com.model.db.Function;

import java.util.List;

/**
 * 搜索框查询条件控件
 */
public class SearchDropView extends RelativeLayout
{
  /**
   * 查询条件类型
   */
  public enum ParamType {
	function,  //职位
	salary,    //月薪
	filter    //高级筛选
  };
  
  /**
   * Root of the inflated layout; every child view is looked up in it, including the filter rows
   * that resetSearchDropView rewrites.
   */
  private View view;
  public ListView lv_list2;                 //职能栏表2
  public Button bt_filter;  	            //查询按钮
  private ListView lv_list1;                //职能栏表1
  public ListView lv_salary;               //月薪栏表
  private LinearLayout ll_filter;
  private LinearLayout ll_lists;
  private View headOne;
  private View headTwo;
  private View headThree;
  public IndustryParamersAdapter salaryAdapter;
  public FsFunctionsAdapter parentFunctionsAdapter;
  public IndustryParamersAdapter subFunctionsAdapter;
  /**
   * parentFunctions and salarys stay null until setType first needs them and are reused on later
   * calls; a null value is what triggers the load. subFunctions is replaced on each parent click.
   */
  List<Paramers> subFunctions;
  List<Function> parentFunctions;
  List<Paramers> salarys;
	
  public ParamType currentType;                 //标记当前是哪个查询条件点击了
  private CommonActivity activity;
  private SearchParamer searchParamer;
  
  /**
   * 查询条件控件
   * @param context
   * @param attrs
   */
  public SearchDropView(final Context context, AttributeSet attrs) 
  {
	super(context, attrs);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated with no parent, so the root's own layout params are dropped and the params built
	// below make it fill this view in both directions.
	view = inflater.inflate(R.layout.layout_search_dropdown, null);
	
	headOne=view.findViewById(R.id.Layout_Head_One);
	headTwo=view.findViewById(R.id.Layout_Head_Two);
	headThree=view.findViewById(R.id.Layout_Head_Three);
		
	LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	addView(view, lp);
	
	lv_list1 = (ListView) view.findViewById(R.id.lv_list1);
	lv_list2 = (ListView) view.findViewById(R.id.lv_list2);
	lv_salary = (ListView) view.findViewById(R.id.lv_salary);
	ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
	ll_lists = (LinearLayout)view.findViewById(R.id.ll_lists);
	bt_filter = (Button) view.findViewById(R.id.bt_filter);
	
	salaryAdapter = new IndustryParamersAdapter(context);//月薪adapter
	parentFunctionsAdapter = new FsFunctionsAdapter(context);//职能adapter
	subFunctionsAdapter = new IndustryParamersAdapter(context);//subfunction adapter
	
	lv_list1.setAdapter(parentFunctionsAdapter);
	lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
	  {
		// The entry is read from parentFunctions, so clicks only make sense after
		// setType(function) has loaded that list into the adapter.
		Function paramer = parentFunctions.get(position);
		// Position 0 is the unlimited entry: it is marked selected, the activity is told, and the
		// child list is hidden because there is nothing to pick under it.
		if(position == 0)//不限
		{//热门 不限
    	    parentFunctionsAdapter.setSelectedIndex(position);
    	    activity.selectedUnlimitedFunction();
    		parentFunctionsAdapter.notifyDataSetChanged();
    	    lv_list2.setVisibility(View.GONE);
		}
		else if(!paramer.getType().equalsIgnoreCase("INDUSTRIES"))
		{//二级导航的不为行业分类
			parentFunctionsAdapter.setSelectedIndex(position);
			parentFunctionsAdapter.notifyDataSetChanged();
		    subFunctions = getSubFunctions(paramer.getName());
			subFunctionsAdapter.setParamers(subFunctions);
			// -1 clears the previous child selection, so nothing in the new child list shows as
			// chosen.
			subFunctionsAdapter.setSelectedIndex(-1);
			lv_list2.setAdapter(subFunctionsAdapter);
		    subFunctionsAdapter.notifyDataSetChanged();
			if(lv_list2.getVisibility()!=View.VISIBLE)
			  lv_list2.setVisibility(View.VISIBLE);
		}
	  }
	});
  }
  
  /**
   * 设置当前查询条件类型
   * @param type
   */
  public void setType(ParamType type)
  {
	currentType = type;  
	// Hiding every header and panel first means only the panel for this type is visible after the
	// call.
	hideTrangel();
	if(type == ParamType.function)//职位
	{
	  headOne.setVisibility(View.VISIBLE);	
	  Display currDisplay = activity.getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
	  int displayWidth = currDisplay.getWidth();
	  // Widths are fractions of the screen width; for example, a 720 px screen gives 324 px for
	  // the parent list and 360 px for the child list.
	  lv_list1.getLayoutParams().width =  (int) (displayWidth * 0.45);
	  lv_list2.getLayoutParams().width =  (int) (displayWidth * 0.5);
	  // Loaded only once. The child list is hidden only on that first load, so later calls keep
	  // whatever child list was last shown.
	  if(parentFunctions==null)
	  {
	    parentFunctions = getParentFunctions();
		parentFunctionsAdapter.setParamers(parentFunctions);
		parentFunctionsAdapter.notifyDataSetChanged();
		lv_list2.setVisibility(View.GONE);
	  }
	  ll_lists.setVisibility(View.VISIBLE);
	}
	else if(type == ParamType.salary)//月薪
	{
	  headTwo.setVisibility(View.VISIBLE);
	  // Loaded once. The adapter is attached to the list only here, so the salary list stays empty
	  // until the first salary call.
	  if(this.salarys==null)
	  {
		salarys = getSalarys();
	    this.salaryAdapter.setParamers(salarys);
	    this.lv_salary.setAdapter(salaryAdapter);
		this.salaryAdapter.notifyDataSetChanged();
	  }
	  lv_salary.setVisibility(View.VISIBLE);
	}
	else if(type == ParamType.filter)//高级筛选
    {
   	  headThree.setVisibility(View.VISIBLE);
   	  ll_filter.setVisibility(View.VISIBLE);
    }
	// The width and visibility changes above need a new layout pass of the inflated root before
	// they show.
	ll_filter.getParent().requestLayout();
  }
  
  /**
   * 1.清空职位、月薪职能列表部分,
   * 2.清空filter部分
   */
  public void resetSearchDropView()
  {
		parentFunctionsAdapter.setSelectedIndex(-1);
		parentFunctionsAdapter.notifyDataSetChanged();
		salaryAdapter.setSelectedIndex(-1);
		salaryAdapter.notifyDataSetChanged();
		lv_list2.setVisibility(View.GONE);
		subFunctionsAdapter.setSelectedIndex(-1);
		
		//筛选条件显示清除	
		LinearLayout filter_industry = (LinearLayout) view.findViewById(R.id.filter_industry);
		// Each filter row must hold its label TextView as its first child; otherwise this cast
		// fails.
		TextView filter_industry_tv = (TextView) filter_industry.getChildAt(0);
		filter_industry_tv.setText("不限");
		LinearLayout filter_workExp = (LinearLayout) view.findViewById(R.id.filter_working_experience);
		TextView filter_workExp_tv = (TextView) filter_workExp.getChildAt(0);
		filter_workExp_tv.setText("不限");
	    LinearLayout filter_education = (LinearLayout) view.findViewById(R.id.filter_education);
	    TextView filter_education_tv = (TextView) filter_education.getChildAt(0);
	    filter_education_tv.setText("不限");
  }
  
  /**
   * Header markers become INVISIBLE and keep their space, while the three panels become GONE and
   * take none.
   */
  public void hideTrangel()
  {
	headTwo.setVisibility(View.INVISIBLE);
	headOne.setVisibility(View.INVISIBLE);
	headThree.setVisibility(View.INVISIBLE);
	ll_lists.setVisibility(View.GONE);
	ll_filter.setVisibility(View.GONE);
	lv_salary.setVisibility(View.GONE);
  }
    
  public List<Function> getParentFunctions()
  {
	List<Function> paramers = activity.getHtApplication().getTopFunctions();
	return paramers;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
	super.onTouchEvent(event);  
	return true;
  }
  
  /**
   * 得到该parentfunctionname的 subfunctions
   * @param parentname
   * @return
   */
  public List<Paramers> getSubFunctions(String parentname)
  {
	// Children are looked up by the parent's name, not by an id.
	List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper().getFunctionDao().findChildrenByName(parentname);
	return paramers;
  }
  
  public List<Paramers> getSalarys()
  {
    List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper().getDictionaryDao().findDictionaryByType("SALARY");//得到所有的月薪名称
    Paramers p = new  Paramers();
    p.setName("不限");
    p.setId("");
    // The 不限 entry is inserted first, so salary position 0 means no salary limit, just as position
    // 0 does in the function list. Inserting into the returned list requires the DAO to return a
    // modifiable list.
    paramers.add(0,p);
	return paramers;
  }
  
  /**
   * 显示
   */
  public void show()
  {
	this.setVisibility(View.VISIBLE);
  }
  
  /**
   * 隐藏
   */
  public void hide()
  {
	// INVISIBLE, unlike GONE, keeps the panel's space in the parent layout.
	this.setVisibility(View.INVISIBLE);  
  }
  
  public SearchParamer getSearchParamer() 
  {
	  return searchParamer;
  }

  public void setSearchParamer(SearchParamer searchParamer)
  {
    this.searchParamer = searchParamer;
  }
  
  public CommonActivity getActivity()
  {
	return activity;
  }
  public void setActivity(CommonActivity activity)
  {
	this.activity = activity;
  }
}
