/*
 * Lets the user pick up to three regions from two fixed groups: municipalities, chosen directly,
 * and provinces, which open MultiSubCityActivity for their subdivisions. The running selection
 * lives in the SelectedView. It is seeded from a comma-separated code list passed in, read by the
 * adapter to draw ticks and per-province counts, and finally joined into codes and names returned
 * to the caller. Chip deletions and returns from the child screen call notifyDataSetChanged, so
 * rows are redrawn from that selection.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.SimpleParam;
import com.widget.SelectedView;

import java.util.ArrayList;
import java.util.List;

public class MultiCityActivity extends CommonActivity {
	public static final String MATE_NAME = "city";
	public static final String SELECTED_PARAMS = "selected_params";
	/**
	 * Result code placed on the returned intent; it is the same value whether or not anything was
	 * chosen.
	 */
	public static final int RESULT_CODE = 1;    //回调参数
	
	/**
	 * Fixed number of groups, where index 0 is the municipalities and index 1 the provinces; the
	 * adapter, the expand loop and the child click handler all rely on this order.
	 */
	private final int GROUP_ITEM_SIZE = 2;		//分组大小
	private ExpandableListView elv_cities;		
	private AreaAdapter adapter;
	private RegionDao regionDao;
	/**
	 * Reference to this activity, used by selectMultiCities to set the result and finish.
	 */
	private CommonActivity activity;
	
	private List<SimpleParam> zxsList;			//直辖市列表
	private List<SimpleParam> provinceList;		//省市列表排除直辖市
	private SelectedView selectedView;			//选中的地区显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_multi);
		
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		activity = this;
		// Both lists are loaded once here, before initView builds the adapter that indexes into
		// them by child position.
		zxsList = regionDao.findAllZxs();
		provinceList=regionDao.findProvincesExcludeZxs();
		initView();
	}

	private void initView() {
		ImageButton  leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MultiCityActivity.this.onBackPressed();
			}
		});

		TextView  rightBtn = (TextView) findViewById(R.id.titlebar_rightbutton);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMultiCities();
			}
		});
		
		selectedView = (SelectedView) findViewById(R.id.sv_selected_view);
		/**
		 * 地址变化时，更新界面的显示。
		 */
		selectedView.setDeleteListener(new SelectedView.DeleteListener() {
			
			@Override
			public void deletedSelectedParam(String id) {
				// Removing a chip changes which ticks and counts should show, so all rows are
				// rebuilt from the selection.
				adapter.notifyDataSetChanged();
			}
		});
		// Seeds the selection from the caller's codes before the adapter is attached, so the first
		// draw already reflects it.
		selectedView.setSelectedParams(getInitSelectedCity());
		
		
		elv_cities = (ExpandableListView) findViewById(R.id.elv_cities);
		adapter = new AreaAdapter();
		elv_cities.setAdapter(adapter);
		elv_cities.setGroupIndicator(null);
		//去除点击事件
		elv_cities.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// Returning true consumes the click, so tapping a header cannot collapse its
				// group.
				return true;
			}
		});
		/**
		 * 直接选中子类，不选中父类
		 */
		elv_cities.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// Municipalities are toggled in place. The tick icon's visibility decides whether
				// this tap removes or adds the entry, and adding is refused once three are
				// selected; for example, a fourth tap with three chips only shows a toast.
				if(groupPosition==0){//直辖市的点击
					ImageView rightIcon = (ImageView) v.findViewById(R.id.im_right);
					if(rightIcon.getVisibility()==View.VISIBLE){//代表已经选中，取消
						rightIcon.setVisibility(View.GONE);
						selectedView.deleteParam(zxsList.get(childPosition));
						
					}else{
						if(selectedView.getSelectedParams().size()<3){
							rightIcon.setVisibility(View.VISIBLE);
							selectedView.addParam(zxsList.get(childPosition));
						}else{
							showToast("您已经选择了3个区域");
						}
						
					}
				}else if(groupPosition==1){//省市的点击
					// Provinces are not selected themselves; the tap opens the sub-region picker
					// for that province.
					selectCity(provinceList.get(childPosition));
				}
				
				return true;
			}
		});
		
		// Expanding both groups up front, together with the consumed group clicks, keeps the whole
		// list open.
		for(int i = 0; i < GROUP_ITEM_SIZE; i++) {
			elv_cities.expandGroup(i);
		}
	}
	
	/**
	 * 获得初始化已选择的城市
	 */
	private List<SimpleParam> getInitSelectedCity() {
		List<SimpleParam> initParams = new ArrayList<SimpleParam>();
		
		// Expected to be a comma-separated code list, giving one region lookup per code; without
		// the extra the selection starts empty.
		String initCodes = getIntent().getStringExtra(SELECTED_PARAMS);
		if(initCodes != null) {
			String[] codes = initCodes.split(",");
			
			for(int i = 0; i < codes.length; i++) {
				SimpleParam param = regionDao.findSimpleParamByCode(codes[i]);
				initParams.add(param);
			}
			
			return initParams;
		}
		
		return initParams;
	}
	
	/**
	 * 根据父ID，和列表，查找是否已将被选择。
	 */
	private int getContainedChildrenCount(String parentId,List<SimpleParam> children){
		// Counts selected entries whose parent id equals the province id, ignoring case; for
		// example, two chosen districts of one province give 2. A null id or list gives 0.
		int count=0;
		if(parentId!=null&&children!=null){
			for(int i=0;i<children.size();i++){
				if(parentId.equalsIgnoreCase((children.get(i).getParentId()))){
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * 判断直辖市是否已经被选择
	 */
	private boolean isSelectedTheZxs(String zxsId,List<SimpleParam> children){
		// Matches on region id, ignoring case; a null id or list counts as not selected.
		if(zxsId!=null&&children!=null){
			for(int i=0;i<children.size();i++){
				if(zxsId.equalsIgnoreCase((children.get(i).getId()))){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 选择完后返回结果
	 */
	private void selectMultiCities() {
		List<SimpleParam> params = selectedView.getSelectedParams();
		
		// Codes are joined with commas and names with spaces. For codes 11 and 12, the first pass
		// sets "11" and the second gives "11,12". An empty selection returns two empty strings.
		String codes = "";
		String names = "";
		for(int i = 0; i < params.size(); i++) {
			SimpleParam param = params.get(i);
			
			codes = i == 0 ? param.getCode() : codes + "," + param.getCode();
			names = i == 0 ? param.getName() : names + " " + param.getName();
		}
		
		Intent intent = new Intent();
		intent.putExtra("LIST_ITEM_KEY", codes);
		intent.putExtra("LIST_ITEM_VALUE", names);
		
		activity.setResult(RESULT_CODE, intent);
		activity.finish();
		slideOutToBottom(this);		
	}

	/**
	 * 选择某个省市
	 */
	private void selectCity(SimpleParam city) {
		// Passes the province id as a string under LIST_ITEM_KEY, which the child parses as an
		// int; request code 8 is not checked on return.
		Intent intent = new Intent(this,MultiSubCityActivity.class);
		intent.putExtra("LIST_ITEM_KEY", city.getId());
		startActivityForResult(intent, 8);
		slideInFromBottom(this);
	}

	 /**
	  *从子页面返回
	  */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request or result code, including a back press in the child, so the chips
		// and the province counts are rebuilt after every return.
		selectedView.refreshView();
		adapter.notifyDataSetChanged();
	}


	/**
	 * Activity停止时调用
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 物理返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-down exit after the base class handles the back press; the title bar's
		// back button routes here too.
		slideOutToBottom(this);
	}
	
	
	/**
	 * Two-group adapter that reads zxsList and provinceList directly; getChild and getGroup return
	 * bare positions, so click handlers look items up in those lists themselves.
	 */
	class AreaAdapter extends BaseExpandableListAdapter{
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView, so each row's
			// tick and count start from the layout defaults.
			View childView = null;
			if (childView == null) {
				switch (groupPosition) {
				case 0:
					childView = getLayoutInflater().inflate(R.layout.layout_zxs_item, null);
					TextView tvName=(TextView)childView.findViewById(R.id.Tv_Name);
					tvName.setText(zxsList.get(childPosition).getName());
					//判断是否已经被选择
					if(isSelectedTheZxs(zxsList.get(childPosition).getId(), selectedView.getSelectedParams())){
						childView.findViewById(R.id.im_right).setVisibility(View.VISIBLE);
					}else{
						childView.findViewById(R.id.im_right).setVisibility(View.GONE);
					}
					// Only the last municipality loses its divider line.
					if(childPosition==zxsList.size()-1){//去除最后item的分割线
						childView.findViewById(R.id.tv_splitor).setVisibility(View.GONE);
					}
					break;
				case 1:
					childView = getLayoutInflater().inflate(R.layout.layout_province_item, null);
					TextView tvProvinceItem=(TextView)childView.findViewById(R.id.Tv_Name);
					tvProvinceItem.setText(provinceList.get(childPosition).getName());
					
					// The count text is set only when at least one sub-region of this province is
					// chosen; otherwise the layout's own text stays.
					int containedCount=getContainedChildrenCount(provinceList.get(childPosition).getId(), selectedView.getSelectedParams());
					if(containedCount>0){//已选择个数显示
						String hint="已选择"+containedCount+"个";
						((TextView)childView.findViewById(R.id.Tv_count)).setText(hint);
					}
					
					break;
				}
			}
			return childView;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// A null list yields zero, so that group shows no children.
			int count = 0;
			switch (groupPosition) {
			case 0:
				if(zxsList != null){
					count = zxsList.size();
				}
				break;
			case 1:
				if(provinceList != null){
					count = provinceList.size();
				}
				break;
			}
			return count;
		}
		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}
		@Override
		public int getGroupCount() {
			return GROUP_ITEM_SIZE;
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View groupItem = getLayoutInflater().inflate(R.layout.layout_multi_city_group_item, null);
			TextView tvTitle=(TextView)groupItem.findViewById(R.id.group_item_title);
			switch (groupPosition) {
			case 0:
				tvTitle.setText("直辖市");
				break;
			case 1:
				tvTitle.setText("省份");
				break;
			}
			return groupItem;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
