/*
 * Shows one parent category followed by its child items and lets the user tick up to three of
 * them. Selection lives in SelectedView, and each row's check icon mirrors whether the row's id is
 * in SelectedView's list. The parent row and its children exclude each other: picking the parent
 * first calls deleteChildrenParam, and picking a child clears the parent. Children are loaded from
 * FunctionDao only when the intent action is ACTION_SELECT_MULTI_SUBFUNCTION.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.norronix.db.dao.FunctionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.SimpleParam;
import com.widget.SelectedView;
import com.widget.TitleBar;

import java.util.List;

/**
 * 
 * 二级职位，支持多选
 */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class MultiSubPropertySelectActivity extends CommonActivity {

	/**
	 * The intent actions this screen checks. Only the SUBFUNCTION one loads data or sets the title
	 * in the code here.
	 */
	public static final String ACTION_SELECT_MULTI_SUBFUNCTION = "com.norronix.jobhunting.select_multi_subfunction";
	public static final String ACTION_SELECT_MULTI_SUBINDUSTRY = "com.norronix.jobhunting.select_multi_subindustry";
	
	private ListView lvProperty;
	private SubParamsAdapter adapter;
	private FunctionDao functionDao;
	private  SimpleParam parentProperty;
	private List<SimpleParam> subProperties;
	private String action;
	/**
	 * Holds the check icon of row 0, captured in bindView. The child-click path reads it, so row 0
	 * must have been bound before a child is tapped.
	 */
	private ImageView parentRightIcon = null;
	private SelectedView selectedView;
	
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_subcity);
		functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();
		
		Intent intent = getIntent();
		action = intent.getAction();
		// The parent arrives as a serializable extra. Its id must parse as an int to query its
		// children.
		parentProperty = (SimpleParam) intent.getSerializableExtra("LIST_ITEM_KEY");
		if(ACTION_SELECT_MULTI_SUBFUNCTION.equals(action)){
			subProperties = functionDao.findSubSimpleParamByParentId(Integer.parseInt(parentProperty.getId()));
		}
		
		// The parent is inserted at index 0, so position 0 means "the whole parent" in both the
		// click handler and bindView.
		subProperties.add(0,parentProperty);
		initView();
	}

	private void initView() {
		TitleBar tb = (TitleBar) findViewById(R.id.Title_Bar);
		TextView title = tb.getTitleText();
		if(action.equals(ACTION_SELECT_MULTI_SUBFUNCTION))
			title.setText("选择职位");
		ImageButton leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		selectedView = (SelectedView) findViewById(R.id.sv_selected_view);
		selectedView.setTitleText("已选职位");
		selectedView.setViewBackgroudColor(0xffeeeeee);
		// When an item is removed from SelectedView, the list is rebound so its check icons match
		// the remaining selection.
		selectedView.setDeleteListener(new SelectedView.DeleteListener() {
			@Override
			public void deletedSelectedParam(String paramId) {
				adapter.notifyDataSetChanged();
			}
		});
		selectedView.refreshView();
		
		lvProperty = (ListView) findViewById(R.id.Lv_Cities);
		adapter = new SubParamsAdapter(this);
		lvProperty.setAdapter(adapter);
		lvProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				// The visibility of this row's icon serves as its selected flag for the toggle
				// below.
				ImageView rightIcon = (ImageView) view.findViewById(R.id.im_right);
				if(position == 0){
					if(rightIcon.getVisibility() == View.VISIBLE){
						rightIcon.setVisibility(View.GONE);
						selectedView.deleteParam(subProperties.get(position));
					}else {
						// Children are dropped before the limit check. For example, with two
						// children selected, tapping the parent removes both, the count becomes 0,
						// and the parent is added.
						selectedView.deleteChildrenParam(subProperties.get(position));
						if(selectedView.getSelectedParams().size()<3){
							rightIcon.setVisibility(View.VISIBLE);
							selectedView.addParam(subProperties.get(position));
							// The full list is redrawn because the removed children's icons must
							// be cleared too.
							adapter.notifyDataSetChanged();
						}else {
							showToast("您已经选择了其它的3个职位");
						}
					}
				}else {
					if(rightIcon.getVisibility() == View.VISIBLE){
						rightIcon.setVisibility(View.GONE);
						selectedView.deleteParam(subProperties.get(position));
					}else {	
						// Picking a child deselects the parent, keeping the two mutually
						// exclusive.
						if(parentRightIcon.getVisibility() == View.VISIBLE){
							parentRightIcon.setVisibility(View.GONE);
							selectedView.deleteParam(subProperties.get(0));
						}
						// At most three items may be selected. The fourth tap shows the toast and
						// selects nothing.
						if(selectedView.getSelectedParams().size()<3){
							rightIcon.setVisibility(View.VISIBLE);
							selectedView.addParam(subProperties.get(position));
						}else {
							showToast("您已经选择了3个职位");
						}
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		slideOutToBottom(this);
	}

	class SubParamsAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;

		public SubParamsAdapter(Context c) {
			context = c;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return subProperties == null ? 0 : subProperties.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// A fresh view is inflated for every row, ignoring convertview, so bindView must set
			// every field.
			View view = inflater.inflate(R.layout.layout_zxs_item, null);
			bindView(view,position);
			return view;
		}

		public void bindView(View view,int position) {
			SimpleParam param = subProperties.get(position);
			ImageView rightIcon = (ImageView) view.findViewById(R.id.im_right);
			if(position == 0){
				parentRightIcon = rightIcon;
			};
			TextView tvSubProperty = (TextView) view.findViewById(R.id.Tv_Name);
			tvSubProperty.setText(subProperties.get(position).getName());
			// The icon state comes from SelectedView's current list, not from any flag on the row.
			if(isSelectedTheSubProperty(subProperties.get(position).getId(),selectedView.getSelectedParams())){
				rightIcon.setVisibility(View.VISIBLE);
			}else{
				rightIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns true when any selected item has this id, compared ignoring case. A null id or list
	 * counts as not selected.
	 */
	private boolean isSelectedTheSubProperty(String subPropertyId,List<SimpleParam> children){
		if(subPropertyId==null || children==null){
			return false;
		}
		for(int i=0;i<children.size();i++){
			if(subPropertyId.equalsIgnoreCase(children.get(i).getId())){
				return true;
			}
		}
		return false;
	}
}
