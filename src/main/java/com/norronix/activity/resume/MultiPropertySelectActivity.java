/*
 * Lets the user build a list of wanted job types. A keyword search sends a request, and refresh
 * fills propertyList, which PropertyAdapter shows. Tapping a search row's add button moves that
 * item into selectWork, which SelectedJobAdapter shows. When action is "创建简历", adding and removing
 * change the list at once. Otherwise they go out as JobAsynTask requests, and the list changes
 * only when refresh gets a success reply; addjobwant and deletePosition carry the tapped item from
 * the click to that reply. The list arrives under "data" in the intent bundle and goes back under
 * "work" on back.
 */
package com.norronix.activity.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.net.ResumeAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.JobWantInfo;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多选的工种选择页
 */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class MultiPropertySelectActivity extends CommonActivity implements View.OnClickListener {

	// UI控件
	private TitleBar tb ;//标题头
	private EditText input_keyword ;
	private ImageButton search_btn_serch ;
	private TextView show_select_work ;
	private ListView select_work ;
	private ListView lvProperty;
	private PropertyAdapter myAdapter;
	private TextView line2 ;
	private TextView line4 ;
	/**
	 * Set by the selected-list click just before RequestDele. It is read when the delete reply
	 * reaches refresh.
	 */
	private int deletePosition ; //控制点击删除的item
	private SelectedJobAdapter selectedAdapter ;
	private Context context ;
	private TextView show_unselect_work ;  //未选择岗位提示 
	// 数据
	private String keyword ;  //关键词查找的关键词
	/**
	 * The same list instance is handed to SelectedJobAdapter, so changes made here show up after
	 * notifyDataSetChanged. The field must therefore not be reassigned after onCreate.
	 */
	private ArrayList<JobWantInfo> selectWork ; //已选择完的岗位
	private Activity activity ;
	private String action ; 
	/**
	 * The search item last tapped for adding. The XY_JOBWANT_ADD branch of refresh moves it when
	 * the server confirms.
	 */
	private JobWantInfo addjobwant ;
                                                                                                          
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_multi_property);
		context = this ;
		propertyList=new ArrayList<JobWantInfo>();
		// The caller must put a Bundle under "bundle". Its "data" entry is the preselected list
		// and may be missing, which the null check below handles.
		selectWork = (ArrayList<JobWantInfo>) getIntent().getBundleExtra("bundle").getSerializable("data") ;
		// The value "创建简历" switches both adapters into local mode, where no add or delete request
		// is sent.
		action =  getIntent().getBundleExtra("bundle").getString("action") ;
		
		if (selectWork==null) {//判断是否已选
			 selectWork =  new ArrayList<JobWantInfo>() ;
		}
		// The adapter gets the list reference, not a copy of its items. Later adds and removes on
		// selectWork are what it displays.
		selectedAdapter = new SelectedJobAdapter(context, selectWork) ;
		activity=this;
		initView();
	}

	
	/**
	 * 初始化视图
	 */
	private void initView() {
		tb = (TitleBar) findViewById(R.id.Title_Bar);
		input_keyword = (EditText) findViewById(R.id.multipro_search_content);
		search_btn_serch = (ImageButton)findViewById(R.id.search_btn_serch);
		show_select_work = (TextView) findViewById(R.id.multipro_show_select_work);
		show_unselect_work = (TextView) findViewById(R.id.unselect_work);
		
		line2 = (TextView) findViewById(R.id.multipro_line2);
		line4 = (TextView) findViewById(R.id.multipro_line4);

		select_work = (ListView) findViewById(R.id.selected_work);

		lvProperty = (ListView) findViewById(R.id.Lv_Cities);
		// Everything starts hidden, and the branch below decides visibility from the starting
		// selection.
		select_work.setVisibility(View.INVISIBLE);
		show_select_work.setVisibility(View.INVISIBLE);
		line2.setVisibility(View.INVISIBLE);
		line4.setVisibility(View.INVISIBLE);
		tb.setWidgetClick(this);
		tb.getTitleText().setText("选择工种");

		// 根据是否已有已选工种设置控件可见性
		if (selectWork.size() != 0) {
			select_work.setVisibility(View.VISIBLE);
			show_select_work.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
		} else {
			// With nothing selected, the header text and line4 stay visible here.
			// updateSelectedViews hides all four views once the list becomes empty.
			select_work.setVisibility(View.INVISIBLE);
			show_select_work.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.VISIBLE);
		}
		select_work.setAdapter(selectedAdapter); //为已选listview设置adapter
		search_btn_serch.setOnClickListener(this);

		myAdapter = new PropertyAdapter(this);
		lvProperty.setAdapter(myAdapter);
	}

	/**
	 * 按关键词查询工种
	 */
	private void initData() {
		// The reply comes back through refresh with action GET_WORK_LIST and replaces
		// propertyList.
		BaseRequest br = createCodeRequest(BaseNetService.GET_WORK_LIST);
		br.add("keyword", keyword);
		new ResumeAsyncTask(this).execute(br);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.search_btn_serch:
			input_keyword.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input_keyword.getWindowToken(), 0);
			// The dialog stays up until refresh calls ProgressDialogUtil.close.
			ProgressDialogUtil.show(this, "", "数据加载中．．．", true, true);
			// The text is trimmed, and empty input still sends a request with an empty keyword.
			keyword =input_keyword.getText().toString().trim() ;
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The possibly edited selection is returned under "work" in a "bundle" extra, with result
		// code 1, whether or not anything changed.
		bundle.putSerializable("work", selectWork);
		intent.putExtra("bundle", bundle);
		setResult(1, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*----------------------------------------------------------datainit--------------------------------------------------------------------*/
	private List<JobWantInfo> propertyList;

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		ProgressDialogUtil.close();

		// A null response maps to action -1, which matches no case below.
		int action = viewCommonResponse == null ? -1 : viewCommonResponse.getAction();
		//返回码
		if (10200==viewCommonResponse.getMsgCode()) {
			switch (action) {
			case BaseNetService.GET_WORK_LIST:
				// This replaces the list reference. PropertyAdapter reads the propertyList field
				// directly, so notifying it is enough to redraw.
				propertyList=(List<JobWantInfo>)viewCommonResponse.getData();
				myAdapter.notifyDataSetChanged();
				if (propertyList==null||propertyList.size()==0) {
					showToast(viewCommonResponse.getMessage());
				}
				break;
			case BaseNetService.XY_JOBWANT_ADD :
				// Items confirmed by the server get delMark set. SelectedJobAdapter only sends a
				// delete request for marked items.
				addjobwant.setDelMark(true) ;
				// Removing the item from the search results means it cannot be tapped again from
				// that list. Removal uses JobWantInfo equality on the tapped object.
				propertyList.remove(addjobwant) ;
				selectWork.add(addjobwant) ;
				updateSelectedViews();
				// Scrolling to the end of the selected list brings the newly appended row into
				// view.
				select_work.setSelection(selectedAdapter.getCount());
				break ;
	        case BaseNetService.XY_JOBWANT_DELE :
				// deletePosition is the row saved when delete was clicked. It removes by index, so
				// the list must not have been reordered while request 19 was pending.
				selectWork.remove(deletePosition) ;
				updateSelectedViews();
				break ;
			}
		}else {
			showToast(viewCommonResponse.getMessage());
		}
	}
	
	/**
	 * All four selected-area views are shown or hidden together, based only on whether selectWork
	 * is empty. Both adapters are then notified, because one add can change both lists.
	 */
	private void updateSelectedViews() {
		if (selectWork.size() == 0) {
			select_work.setVisibility(View.INVISIBLE);
			show_select_work.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
		} else {
			select_work.setVisibility(View.VISIBLE);
			show_select_work.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
		}
		selectedAdapter.notifyDataSetChanged();//更新适配器数据
		myAdapter.notifyDataSetChanged();
	} 
	
	
	/*------------------------------------------增加求职意向 -------------------------------------------------------*/
	private void RequestAdd(String jobwangid) {
		// The loading dialog is closed by refresh. The item id is sent under "jobWorkId", and the
		// reply is handled by the XY_JOBWANT_ADD case.
		showDataLoadingDialog();
		BaseRequest br = createPIDRequest(BaseNetService.XY_JOBWANT_ADD);
		br.add("jobWorkId", jobwangid);
		new JobAsynTask(this).execute(br);
	}
	/*------------------------------------------删除求职意向------------------------------------------------*/

	private void RequestDele(String jobWantedId) {
		showDataLoadingDialog();
		// This uses the same "jobWorkId" key as the add request. The reply is handled by the
		// XY_JOBWANT_DELE case, which removes the row by deletePosition.
		BaseRequest br = createPIDRequest(BaseNetService.XY_JOBWANT_DELE);
		br.add("jobWorkId", jobWantedId);
		new JobAsynTask(this).execute(br);
	}


		
	
	/* ---------------------------------------------------------- PropertyAdapter  ------------------------------------------------------*/
	/**
	 * 可选工种适配器
	 * 
	 */
	class PropertyAdapter extends android.widget.BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private Holder holder;

		public PropertyAdapter(Context c) {
			context = c;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// This returns 0 until the first search reply arrives, or when the reply's data is
			// null.
			return propertyList==null?0:propertyList.size();
		}

		@Override
		public Object getItem(int positon) {
			// getItem returns the position, not the JobWantInfo. Callers read propertyList
			// directly.
			return positon;
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int positon, View convertview, ViewGroup parent) {
				// Row views are recycled, with their child views cached in a Holder stored as the
				// view's tag.
				if (convertview==null) {
					convertview = LayoutInflater.from(context).inflate(R.layout.layout_multi_property_item, null);
					holder=new Holder();
					holder.name=(TextView) convertview.findViewById(R.id.Tv_Name);
					holder.lay_del = (RelativeLayout) convertview.findViewById(R.id.layout_add_del);
					holder.iv_del = (ImageView) convertview.findViewById(R.id.iv_show_falg);
					convertview.setTag(holder);
				}else {
					holder=(Holder)convertview.getTag();
				}
				holder.name.setText(propertyList.get(positon).getName());
				holder.iv_del.setImageResource(R.drawable.ico_add);
				// A new listener is set on every bind and captures that bind's position. A click
				// therefore acts on whatever item was at that index when the row was last drawn.
				holder.lay_del.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This is assigned before the limit and duplicate checks, so it changes
						// even when the add is then refused.
						addjobwant = propertyList.get(positon) ;
						// Adding is allowed only while fewer than 50 items are selected. At 50,
						// the toast below is shown instead.
						if (selectWork.size() < 50) {
							//判断期望职位是否已存在了
							for (int i = 0; i < selectWork.size(); i++) {
								// Duplicates are detected by comparing ids with equals. The tapped
								// item's id must therefore be non-null.
								if (propertyList.get(positon).getId().equals(selectWork.get(i).getId())) {
									showToast("您已经选择该职位") ;
									return ;
								}
							}
			            // In local mode the item is appended at once and also stays in the search
			            // list. Otherwise nothing changes until the server replies.
			            if (action.equals("创建简历")) {
							selectWork.add(addjobwant) ;
							updateSelectedViews();
							select_work.setSelection(selectedAdapter.getCount());
						}else{
							RequestAdd(addjobwant.getId());
						}
						} else {
							showToast("您的期望职位已经达到上限，请您删除掉一部分再添加");
						}
					}
				});
			return convertview;
		}
		
	}
	/**
	 * Shared by both adapters, since they inflate the same row layout.
	 */
	static class Holder {
		private TextView name;
		private RelativeLayout lay_del;
		private ImageView iv_del;
	}
	
	/**
	 * 
	 * 已选职位适配器
	 *
	 */
	class SelectedJobAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;  
		private ArrayList<JobWantInfo> selectWork_adapter ;
		private Holder holder ;
		public SelectedJobAdapter(Context context, ArrayList<JobWantInfo> selectWork) {
			this.context = context;
			this.selectWork_adapter = selectWork ;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return selectWork_adapter == null ? 0 : selectWork_adapter.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_multi_property_item, null);
				holder=new Holder();
				holder.name=(TextView) convertView.findViewById(R.id.Tv_Name);
				holder.lay_del = (RelativeLayout) convertView.findViewById(R.id.layout_add_del);
				holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_show_falg);
				convertView.setTag(holder);
			}else {
				holder=(Holder)convertView.getTag();
			}
			holder.name.setText(selectWork_adapter.get(position).getName());
			// The minus icon marks this row's button as remove, where search rows show add.
			holder.iv_del.setImageResource(R.drawable.ico_minus);
			holder.lay_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				if (action.equals("创建简历")) {
					// Local mode removes by position immediately, without checking delMark or
					// contacting the server.
					selectWork.remove(position) ;
					updateSelectedViews() ;
				}else {
					JobWantInfo info = selectWork_adapter.get(position) ;
					// Outside local mode, only items marked by a confirmed add can be deleted.
					// Anything else just gets a toast.
					if (info.isDelMark()) {
						deletePosition=position;
						RequestDele(info.getId());
					}else {
						showToast("该期望职位不能删除");
					}
				}
				}
			});
			return convertView;
		}

	}
}
