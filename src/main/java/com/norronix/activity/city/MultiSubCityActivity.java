/*
 * Shows the subdivisions of one region, identified by a numeric id in the LIST_ITEM_KEY extra. The
 * user ticks or unticks them against the same three-entry limit used for municipalities in
 * MultiCityActivity. Choices go into a SelectedView, and the adapter draws ticks from its contents
 * and redraws them when a chip is deleted. Nothing is returned through setResult;
 * MultiCityActivity refreshes its own selected view when this screen closes.
 */
package com.norronix.activity.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.SimpleParam;
import com.widget.SelectedView;

import java.util.List;

public class MultiSubCityActivity extends CommonActivity {
	public static final String MATE_NAME = "city";
	private ListView lvCity;
	private SubParamsAdapter adapter;
	private RegionDao regionDao;
	
	private int parentId;
	private List<SimpleParam> subCities;
	private SelectedView selectedView;
	
	@SuppressLint("CutPasteId") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_subcity);
		
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		// The extra must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException otherwise, including when the extra is missing.
		parentId=Integer.parseInt(getIntent().getStringExtra("LIST_ITEM_KEY"));
		subCities=regionDao.getSubSimpleParamsByParentId(parentId);
		initView();
	}

	private void initView() {
		
		ImageButton  leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MultiSubCityActivity.this.onBackPressed();
			}
		});
		
		selectedView= (SelectedView) findViewById(R.id.sv_selected_view);
		// Opaque light grey in ARGB form.
		selectedView.setViewBackgroudColor(0xFFEEEEEE);
		selectedView.setDeleteListener(new SelectedView.DeleteListener() {
			@Override
			public void deletedSelectedParam(String id) {
				adapter.notifyDataSetChanged();
			}
		});
		selectedView.refreshView();
		
		lvCity = (ListView) findViewById(R.id.Lv_Cities);
		adapter = new SubParamsAdapter(this);
		lvCity.setAdapter(adapter);
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView rightIcon = (ImageView) view.findViewById(R.id.im_right);
				// The tick icon's visibility is the toggle state. If it is visible, this tap
				// removes the entry; otherwise the entry is added, unless three are already
				// selected, in which case only a toast appears.
				if(rightIcon.getVisibility()==View.VISIBLE){//代表已经被选中的，取消勾选
					rightIcon.setVisibility(View.GONE);
					//selectedView删除
					selectedView.deleteParam(subCities.get(position));
				}else{//未被选中的
					if(selectedView.getSelectedParams().size()<3){
						rightIcon.setVisibility(View.VISIBLE);
						selectedView.addParam(subCities.get(position));
					}else{
						showToast("您已经选择了3个区域");
					}
				}
				
				
			}
		});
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
		slideOutToBottom(this);
	}
	
	
	class SubParamsAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater inflater;
		
		public SubParamsAdapter(Context c){
			this.context=c;
			inflater =(LayoutInflater)context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty.
			return subCities == null ? 0 : subCities.size();
		}


		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}


		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			// Rows are recycled through converView, so bindView must set the tick both to visible
			// and to gone; dropping either branch would carry a previous row's state into this
			// one.
			View v = converView;
			if(v==null){
				v = inflater.inflate(R.layout.layout_zxs_item, null);
			}
			bindView(v, position);
			return v;
		}
		
		public void bindView(View view, int position) {
			TextView textView = (TextView) view.findViewById(R.id.Tv_Name);	 
			textView.setText(subCities.get(position).getName());
			//判断是否已经被选择
			if(isSelectedTheSubCity(subCities.get(position).getId(), selectedView.getSelectedParams())){
				view.findViewById(R.id.im_right).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.im_right).setVisibility(View.GONE);
			}
			
		}
		
	}
	
	/**
	 * 判断市辖区已被被选中
	 */
	private boolean isSelectedTheSubCity(String zxsId,List<SimpleParam> children){
		// Compares region ids ignoring case; a null id or list counts as not selected.
		if(zxsId!=null&&children!=null){
			for(int i=0;i<children.size();i++){
				if(zxsId.equalsIgnoreCase((children.get(i).getId()))){
					return true;
				}
			}
		}
		return false;
	}
	
}
