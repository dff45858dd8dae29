/*
 * A picker screen that lets the user tick up to three cities, industries or functions, or exactly
 * one industry or function, depending on the intent action, and hands them back as a comma-joined
 * string. The choice lives in the three-slot tempSelected array, which putData, removeCity,
 * isSelected and connnetName read and write; `selected` is its split copy, shown in the lower
 * list. onCreate seeds the slots from the "data" extra and calls initView, which builds the views
 * and dataHandler; a worker thread then posts message 8193 with a one-second delay. The handler
 * runs initData, which loads paraList from the DAOs, builds ParamersAdapter (it sorts by pinyin)
 * and wires the index bar. returnData packs the names and, for single-choice actions, the record
 * code into the result intent.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.ProgressDialogUtil;
import com.model.db.Dictionary;
import com.model.db.Function;
import com.widget.SectionIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResumeSelectCityActivity extends CommonActivity {
	/** 选择城市 */
	public final static String ACTION_SELECT_CITY= "ACTION_SELECT_CITY";
	
	/** 选择行业(多选) */
	public final static String ACTION_SELECT_INDUSTRY= "ACTION_SELECT_INDUSTRY";
	
	/** 选择职能(多选) */
	public final static String ACTION_SELECT_FUNCTION= "ACTION_SELECT_FUNCTION";
	
	/** 选择一个行业(单选) */
	public final static String ACTION_SELECT_ONE_INDUSTRY= "ACTION_SELECT_ONE_INDUSTRY";
	
	/** 选择一个职能(单选) */
	public final static String ACTION_SELECT_ONE_FUNCTION= "ACTION_SELECT_ONE_FUNCTIONY";
	
	/** SectionIndexer 变量*/
	private int[] alphaIndex = new int[256];
	/**
	 * Intent action copied in onCreate; it picks the titles, the data source and the selection
	 * limit.
	 */
	private String action;
	private List<Paramers> paraList;// 所有数据源
	private TextView selectedAndTotal;
	/**
	 * Counts filled slots of tempSelected: it rises only when putData returns true and falls only
	 * when removeCity does.
	 */
	private int selctedNum =0;// 已选择的数量
	/**
	 * Split of connnetName(), or null when no slot is filled; it backs the lower list and
	 * returnData.
	 */
	private String[] selected;// 已选择的数据
	private BaseAdapter myAdapter;// 已选择数据的listView（即底下那个listView）的Adapter
	private ListView selectedCityList,cityList;// 已选择的数据的listView（即底下那个listView）
	/**
	 * Matches the three slots of tempSelected; initView and initData both lower it to 1 for the
	 * single-choice actions.
	 */
	private int maxSelected = 3;// 最多可选个数
	/**
	 * Set only in returnData and only for the single-choice actions; otherwise it goes back as
	 * null.
	 */
	private String selectedSingleCode = null;// 单选选择了某一个数据
	/**
	 * Created in initView; message 8193 makes it call initData on the thread that created it.
	 */
	private Handler dataHandler;// 处理数据初始化工作
	
	private DictionaryDao dictionaryDao;
	private FunctionDao functionDao;
	private RegionDao regionDao;
	/**
	 * Three slots holding names, not codes; "" marks a free slot, and slot order is the order of
	 * the joined result.
	 */
	private String[] tempSelected = { "", "", "" };
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		if(intent != null){
			this.action = intent.getAction();
			// The extra is a comma-separated list of names. With "A,B" slots 0 and 1 are filled
			// and selctedNum becomes 2; a fourth name finds no free slot, so putData returns false
			// and it is not counted.
			String data = intent.getExtras().getString("data");
			if(data != null && !data.trim().equals("")){
				String[] temp = data.split(",");
				for(String t : temp){
					if(this.putData(t)){
						selctedNum ++;
					}
				}
			}
			// Built before the views exist, so the lower list shows names passed in from the
			// start.
			selected = connnetName()!=null?connnetName().split(","):null;
		}
		
		this.setContentView(R.layout.resume_select_city);
		
		// 显示"数据加载中"的提示，提示用户请稍等...
		ProgressDialogUtil.show(this, "", "数据加载中．．．", true, true);
		regionDao = this.htApplication.getOrmDateBaseHelper().getRegionDao();
		functionDao = this.htApplication.getOrmDateBaseHelper().getFunctionDao();
		dictionaryDao = this.htApplication.getOrmDateBaseHelper().getDictionaryDao();
		// Must run before the thread below, since initView creates the dataHandler the thread
		// posts to.
		this.initView();
		// 延迟1秒后再加载数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message goes to dataHandler's queue, so initData runs on that handler's
				// thread about a second later while the progress dialog is shown.
				dataHandler.sendEmptyMessageDelayed(8193, 1000);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		ImageButton left_btn = (ImageButton) this.findViewById(R.id.titlebar_leftbutton);
		TextView title = (TextView) this.findViewById(R.id.titlebar_title);
		TextView selectedTitle = (TextView) this.findViewById(R.id.resume_selected_title);
		TextView selectName = (TextView) this.findViewById(R.id.resume_select_name);
		selectedAndTotal = (TextView) this.findViewById(R.id.resume_seleted_total);
		// When no action matches, the titles keep the layout defaults and maxSelected stays 3.
		if(this.action.equals(ACTION_SELECT_CITY)){
			title.setText(this.getString(R.string.select_city));
			selectedTitle.setText(this.getString(R.string.city_selected));
			selectName.setText(R.string.city);
		}
		if(this.action.equals(ACTION_SELECT_INDUSTRY)){
			title.setText(this.getString(R.string.select_industry));
			selectedTitle.setText(this.getString(R.string.industry_selected));
			selectName.setText(R.string.industry);
		}
		if(this.action.equals(ACTION_SELECT_FUNCTION)){
			title.setText(this.getString(R.string.select_function));
			selectedTitle.setText(this.getString(R.string.function_selected));
			selectName.setText(R.string.function);
		}
		if(this.action.equals(ACTION_SELECT_ONE_INDUSTRY)){
			maxSelected = 1;
			title.setText(this.getString(R.string.select_industry));
			selectedTitle.setText(this.getString(R.string.industry_selected));
			selectName.setText(R.string.industry);
		}
		if(this.action.equals(ACTION_SELECT_ONE_FUNCTION)){
			maxSelected = 1;
			title.setText(this.getString(R.string.select_function));
			selectedTitle.setText(this.getString(R.string.function_selected));
			selectName.setText(R.string.function);
		}
		selectedAndTotal.setText(this.getString(R.string.selected_total,selctedNum,maxSelected));
		cityList = (ListView) this.findViewById(R.id.resume_city_list);
		
		TextView confirm = (TextView) this.findViewById(R.id.titlebar_rightbutton);
		confirm.setText(R.string.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeSelectCityActivity.this.returnData();
			}
		});
		/* 返回按钮 事件 */
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeSelectCityActivity.this.onBackPressed();
			}
		});
		
		selectedCityList = (ListView) this.findViewById(R.id.resume_city_selected_list);
		// Adapter for the lower list: one row per entry of selected, each with its check mark
		// forced visible.
		myAdapter = new BaseAdapter() {
			// 已选择的数据有多个，采用selected.length
			@Override
			public int getCount() {
				return selected == null ?0:selected.length;
			}
			
			@Override
			public Object getItem(int position) {
				return position;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			@SuppressLint("InflateParams")
			public View getView(int position, View view, ViewGroup parent) {
				if(view == null){
					view = ResumeSelectCityActivity.this.getLayoutInflater().inflate(R.layout.resume_select_city_list_item, null);
				}
				LinearLayout lView = (LinearLayout)view;
				// Row layout used by both adapters and onCitySeleteBtnClick: child 0 is the letter
				// header, child 1 a RelativeLayout holding the name TextView at 0 and the check
				// mark at 1.
				TextView tv = (TextView)(((RelativeLayout)lView.getChildAt(1))).getChildAt(0);
				tv.setText(selected[position]);
				((RelativeLayout)lView.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
				return view;
			}
		};
		selectedCityList.setAdapter(myAdapter);
		
		dataHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 8193){
					ResumeSelectCityActivity.this.initData();
				}
			}
	    };
		
	}
	
	/**************************点击已选条目***********************/
	/**
	 * 点击已选标题栏时显示或隐藏已选列表
	 * */
	public void onTopGroupClick(View view) {
		if (selectedCityList.isShown()) {
			selectedCityList.setVisibility(View.GONE);
		} else {
			selectedCityList.setVisibility(View.VISIBLE);
		}
	}
	
	/****************************点击目标列表***********************/
	/**
	 * 点击目标列表条目的方法
	 * */
	public void onCitySeleteBtnClick(View view) {
		// The clicked view is a row's RelativeLayout; the check mark's visibility is read as the
		// current selection state of that row.
		RelativeLayout parent = (RelativeLayout) view;
		TextView cName = (TextView) parent.getChildAt(0);
		View btn = parent.getChildAt(1);
		// 如果 城市名称前的"对钩"是显示状态
		if (btn.isShown()) {
			btn.setVisibility(View.INVISIBLE);
			// 已选择-1、已选减少城市名
			if (this.removeCity(cName.getText().toString())) {
				selctedNum--;
			}
		} else {// 如果 城市名称前的"对钩"是隐藏状态
			// With maxSelected 1 and one item already ticked, tapping another only shows the
			// warning; the user must untick first.
			if (selctedNum < maxSelected) {
				btn.setVisibility(View.VISIBLE);
				// 已选择+1、已选+城市名
				if (this.putData(cName.getText().toString())) {
					selctedNum++;
				}
			} else {
				this.showToast(this.getString(R.string.select_city_warning,maxSelected));
			}
		}
		
		selectedAndTotal.setText(this.getString(R.string.selected_total,selctedNum,maxSelected));
		// Rebuild the lower list from the slots after every toggle, so both lists and the counter
		// agree.
		selected = connnetName()!=null?connnetName().split(","):null;
		myAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Each action fills paraList first; ParamersAdapter's constructor then sorts it and fills
	 * alphaIndex, so the adapter must be built after the load.
	 */
	private void initData(){
		if(this.action.equals(ACTION_SELECT_CITY)){
			this.initCities();
		}
		if(this.action.equals(ACTION_SELECT_INDUSTRY)){
			this.initIndustries();
		}
		if(this.action.equals(ACTION_SELECT_FUNCTION)){
			this.initFunctions();
		}
		if(this.action.equals(ACTION_SELECT_ONE_INDUSTRY)){
			maxSelected = 1;
			this.initIndustries();
		}
		if(this.action.equals(ACTION_SELECT_ONE_FUNCTION)){
			maxSelected = 1;
			this.initFunctions();
		}
		ParamersAdapter paraAdapter = new ParamersAdapter();
		cityList.setAdapter(paraAdapter);//------------------------db data load to listView
		SectionIndexBar indexBar = (SectionIndexBar)this.findViewById(R.id.resume_city_alphabets);
		indexBar.setListView(cityList);
		ProgressDialogUtil.close();
	}
	
	private void initCities(){
		paraList = new ArrayList<Paramers>();
		paraList.addAll(regionDao.getCityParamer());
	}
	private void initIndustries(){
		paraList = new ArrayList<Paramers>();
		paraList.addAll(dictionaryDao.findDictionaryByType("INDUSTRY"));
	}
	
	/**
	 * The multi-choice action lists every function; the single-choice one lists only
	 * getSubCLASSIFY results.
	 */
	private void initFunctions(){
		paraList = new ArrayList<Paramers>();
		if(this.action.equals(ACTION_SELECT_FUNCTION)){
			paraList.addAll(functionDao.getAll());
		}else{
			paraList.addAll(functionDao.getSubCLASSIFY());
		}
	}
	
	/**
	 * 返回数据
	 * */
	private void returnData() {
		// Joins selected into one string: ["A","B"] gives "A,B", and no selection gives "".
		String rtName = "";
		Intent data = new Intent();
		if (selected != null) {
			for (String name : selected) {
				if (rtName.equals("")) {
					rtName = name;
				} else {
					rtName = rtName.concat(","+name);
				}
			}
		}
		// The same joined names go out under both "data" and "LIST_ITEM_VALUE".
		data.putExtra("data", rtName);
		data.putExtra("LIST_ITEM_VALUE",rtName);
		if(rtName !=null){
			// For single-choice actions the joined string holds at most one name, which is looked
			// up to get its code; a lookup that finds nothing leaves the key null.
			if (ACTION_SELECT_ONE_FUNCTION.equals(action)) {
				Function f = this.functionDao.findFunctionByName(rtName);
				selectedSingleCode = f != null?f.getCode():null;
			}
			if (ACTION_SELECT_ONE_INDUSTRY.equals(action)) {
				Dictionary d = this.dictionaryDao.findDictionaryByName(rtName);
				selectedSingleCode = d != null ? d.getCode() +"" : null;
			}
		}
		data.putExtra("LIST_ITEM_KEY",selectedSingleCode);
		setResult(RESULT_OK, data);
		// setResult comes first so the result is attached before the screen closes through the
		// same path as the back button.
		this.onBackPressed();
	}

	/**
	 * 将数据放入tempSelected中第一个空位
	 */
	private boolean ret ;
	/**
	 * Fills the first free slot and returns true; a blank name or full slots return false.
	 * Duplicates are not checked, so "A,A" takes two slots.
	 */
	private boolean putData(String cName) {
		this.ret = false;
		for (int i = 0; i < tempSelected.length; i++) {
			if (tempSelected[i].equals("") && !cName.trim().equals("")) {
				tempSelected[i] = cName;
				this.ret = true;
				break;
			}
		}
		return this.ret;
	}
	
	/**
	 * 从tempSelected中清除第一个匹配的数据 <br>
	 */
	private boolean removeCity(String cName) {
		// Clears only the first matching slot, leaving a gap. Example: [A,B,C] minus A gives
		// ["",B,C]; adding D later fills slot 0, so the join becomes "D,B,C".
		this.ret = false;
		for (int i = 0; i < tempSelected.length; i++) {
			if (tempSelected[i].equals(cName)) {
				tempSelected[i] = "";
				this.ret = true;
				break;
			}
		}
		return this.ret;
	}
	
	/**
	 * 判断数据是否已经选择 
	 */
	private boolean isSelected(String cName) {
		// Used by ParamersAdapter.getView to decide whether a row shows its check mark.
		this.ret = false;
		for (int i = 0; i < tempSelected.length; i++) {
			if (tempSelected[i].equals(cName)) {
				this.ret = true;
				break;
			}
		}
		return this.ret;
	}
	
	/** 
	 * 将tempSelected中数据连接起来形成"name1,name2,name3"的格式
	 */
	private String connnetName() {
		// Returns null, not "", when every slot is free, which is why callers test for null before
		// split.
		String cityNames = null;
		for (int i = 0; i < tempSelected.length; i++) {
			if (tempSelected[i].equals("")) {
				continue;
			}
			if (cityNames != null) {
				cityNames = cityNames.concat("," + tempSelected[i]);
			} else {
				cityNames = tempSelected[i];
			}
		}
		return cityNames;
	}
	
	/**
	 * 数据源适配器，实现了SectionIndexer接口
	 */
	class ParamersAdapter extends BaseAdapter implements SectionIndexer{
		/**
		 * Sorts by pinyin ignoring case, then stores the first index of each upper-case first
		 * letter. Example: sorted "anqing","baoding","beijing" gives alphaIndex['A']=0 and
		 * alphaIndex['B']=1; ch starts at 0, so row 0 is always recorded.
		 */
		@SuppressLint("DefaultLocale")
		public ParamersAdapter(){
			if(paraList != null){//按拼音排序
				Collections.sort(paraList, new Comparator<Paramers>(){
					@Override
					public int compare(Paramers lhs, Paramers rhs) {
						return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
					}
				});//<-------------------------------real data sorting completed-------------------//
				char ch = 0;
				//初始化Alpha数组
				for(int i = 0; i < paraList.size(); ++ i) {
					if (ch != paraList.get(i).getPinyin().toUpperCase().charAt(0)) {
						ch = paraList.get(i).getPinyin().toUpperCase().charAt(0);
						alphaIndex[ch] = i;
					}
				}//<-------------------------------alphaIndex completed-------------------//
			}
		}
		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}
		
		@Override
		public Object[] getSections() {
			return null;
		}
		
		@SuppressLint("DefaultLocale")
		@Override
		public int getPositionForSection(int section) {
			// The section value is treated as a character code, and the list is scanned for the
			// first row whose pinyin starts with it; it returns -1 if none does and 0 when
			// paraList is null.
			char ch = (char) section;
			int index = -1;
			if(paraList !=null ){
				for (int i = 0; i < paraList.size(); i++) {
					if ( ch == paraList.get(i).getPinyin().toUpperCase().charAt(0)) {
						index = i;
						break;
					}
				}
			}else{
				index =0;
			}
			return index;
		}
		
		@Override
		public int getCount() {
			return paraList !=null? paraList.size():0;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		@SuppressLint({ "DefaultLocale", "InflateParams" })
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null){
				view = ResumeSelectCityActivity.this.getLayoutInflater().inflate(R.layout.resume_select_city_list_item, null);
			}
			LinearLayout linear = (LinearLayout)view;
			TextView text = (TextView) ((RelativeLayout)linear.getChildAt(1)).getChildAt(0);
			String name = paraList.get(position).getName();
			text.setText(name);
			text.setTag("");
			// 已选择的数据显示"对钩"
			if(ResumeSelectCityActivity.this.isSelected(name))
				((RelativeLayout) linear.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
			else
				((RelativeLayout) linear.getChildAt(1)).getChildAt(1).setVisibility(View.INVISIBLE);
			
			String pinyin = paraList.get(position).getPinyin().toUpperCase();
			char fAlpha = pinyin.charAt(0); //取每个名字拼音的首字母大写，同一首字母的data分别放在同一首字母的索引下面
			// Only the first row of each letter shows the header. With the example above, row 1
			// shows "B" and row 2 hides it; GONE removes the header's space, and both branches are
			// needed because rows are recycled.
			if(position == alphaIndex[fAlpha]){//该字母开头的第一条data，这个条目显示字母提示
				linear.getChildAt(0).setVisibility(View.VISIBLE);
				((TextView) ((LinearLayout) linear.getChildAt(0)).getChildAt(0)).setText(pinyin.substring(0, 1));
			}else{
				linear.getChildAt(0).setVisibility(View.GONE);
			}
			return view;
		}
	}
	
	
}
