/*
 * Shows the signed-in user's messages in two tabs, unread and read, with paged loading and batch
 * deletion. initData selects the unread tab and requests the first page. Every request goes
 * through requestData, and refresh handles each reply by its action: it replaces the list, appends
 * a page, or reloads page 1 after a delete. The canUpdate flag is cleared when a load starts or
 * edit mode opens, and refresh sets it again, so scrolling and tab switches cannot start a second
 * load in the meantime. Checkbox changes in list rows come back to onCheckedChanged, which keeps
 * selectedIds for the delete button.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.MineAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.mine.Message;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息控制类 
 */
public class MessageManagerActivity extends CommonActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {

	/**
	 * This value is sent as the "status" request parameter, and the adapter compares against it to
	 * choose the title color.
	 */
	public final static String STATUS_UNREAD = "UNREAD";

	public final static String STATUS_READ = "READ";

	/** 消息列表 */
	private ListView listView;

	/** 消息列表适配 */
	private MessageManagerListAdapter adapter;

	/** 标题栏 */
	private TitleBar titleBar;

	/** 编辑 */
	private TextView mEditTv;

	private TextView mUnreadTv, mUnreadLineTv, mReadTv, mReadLineTv;

	private Button mDeleteBtn;

	/**
	 * Holds the tab being shown, either STATUS_UNREAD or STATUS_READ. It is passed to every
	 * history request and to the adapter.
	 */
	private String msgStatus;

	/** 是否可以更新数据 */
	private boolean canUpdate;

	/** 底部栏 */
	private BottomView bottomView;

	private LinearLayout mDeleteLyt;
	
	/**
	 * Static so that other screens can mark the list as stale. onActivityResult reloads only while
	 * this is true and then resets it.
	 */
	public static boolean needUpdate = false;

	/**
	 * Keys and values are both the message-status id taken from a checkbox tag, so checking the
	 * same row twice keeps one entry. The adapter reads this map to restore checked state when
	 * rows are redrawn.
	 */
	Map<String, String> selectedIds; // 存放要删除的Id
	
	/**
	 * Raised and lowered on every checkbox change, separately from selectedIds. The delete button
	 * refuses to act while this is zero or below.
	 */
	private int mSelectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_manager);
		initView();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// 4097 is the request code onItemClick uses to open a message, so only returns from
			// the detail screen reach this branch. Clearing the list and going back to page 1
			// makes the reload start fresh.
			if (requestCode == 4097) {
				canUpdate = false;
				if (needUpdate) {
					adapter.setMessageList(new ArrayList<Message>());
					adapter.notifyDataSetChanged();
					currentPage = 1;
					requestData(BaseNetService.MINE_GET_MESSAGE_HISTORY, msgStatus);
					needUpdate = false; 	
					MineActivity.isFirst = true;
				}
			}
		}
	}

	/**
	 * view 初始化
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.messagemanager_listview);
		titleBar = (TitleBar) findViewById(R.id.messagemanager_activity_titlebar);
		mEditTv = (TextView) titleBar.findViewById(R.id.titlebar_rightbutton);
		// 切换
		mUnreadTv = (TextView) findViewById(R.id.tv_unread_msg);
		mUnreadLineTv = (TextView) findViewById(R.id.tv_unread_msg_buttom_line);
		mReadTv = (TextView) findViewById(R.id.tv_read_msg);
		mReadLineTv = (TextView) findViewById(R.id.tv_read_msg_buttom_line);
		// 删除
		mDeleteBtn = (Button) findViewById(R.id.delete_message_button);
		mDeleteBtn.setEnabled(true);
		mDeleteLyt = (LinearLayout) findViewById(R.id.delete_message_layout);
		// 底部栏
		bottomView = new BottomView(MessageManagerActivity.this);
		// The footer is not selectable, so item clicks only reach real message rows. It still adds
		// one to the count that onScroll receives.
		listView.addFooterView(bottomView, null, false);
		// 绑定事件
		titleBar.setWidgetClick(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		mUnreadTv.setOnClickListener(this);
		mReadTv.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
	}

	/**
	 * data 初始化 
	 */
	private void initData() {
		msgStatus = STATUS_UNREAD;
		selectedIds=new HashMap<String, String>();
		// The adapter starts with an empty list and the unread status, and the first page fills it
		// through refresh.
		adapter = new MessageManagerListAdapter(this, new ArrayList<Message>(), R.layout.layout_message_listview_item, msgStatus);
		listView.setAdapter(adapter);
		requestData(BaseNetService.MINE_GET_MESSAGE_HISTORY, msgStatus);
	}

	/**
	 * 请求对应的数据的
	 *  
	 * @param action
	 * @param status
	 */
	private void requestData(int action, String status) {
		// currentPage and pageRecords are inherited paging fields. The footer stays in its loading
		// state until refresh calls finish or gone.
		BaseRequest request = createPIDRequest(action);
		request.setParam("currentPage", currentPage + "");
		request.setParam("pageRecords", pageRecords+ "");
		request.setParam("status", status);
		new MineAsyncTask(this).execute(request);
		bottomView.loading();
	}

	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		
		super.refresh(baseResponse);
		// Closes the dialog that delete shows. This runs for every reply.
		ProgressDialogUtil.close();
		
		if (baseResponse.getHttpCode() == 200) {
			int action = baseResponse.getAction();
			switch (action) {
			// 获取收到的消息
			case BaseNetService.MINE_GET_MESSAGE_HISTORY: {
				@SuppressWarnings("unchecked")
				List<Message> msgs = (List<Message>) baseResponse.getData();
				// An empty first page hides the edit label, since there is nothing to select, and
				// tells the user which tab is empty.
				if (msgs == null || msgs.size() == 0) {
					 String tips = null;  	
				    	if(STATUS_UNREAD.equals(msgStatus)){
				    		tips = "您没有未读消息"; 
				    	}else{
				    		tips = "您没有已读消息";
				    	}
			    		
				    	Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
				    	mEditTv.setVisibility(View.GONE); 
				     } else {
				    	 mEditTv.setVisibility(View.VISIBLE); 
				    	 mEditTv.setText(R.string.edit_label); 
				     } 
				
				// This replaces the list rather than appending to it, so this branch always serves
				// page 1.
				adapter.setMessageList(msgs);
				adapter.setStatus(msgStatus);
				adapter.notifyDataSetChanged();
				Page page = baseResponse.getPage();
				// With no page info, totalPages becomes 0, and onScroll's currentPage < totalPages
				// check then never asks for more.
				totalPages = page != null ? page.getTotalPages() : 0;
				break;
			}
			// 加载更多
			case BaseNetService.MINE_GET_MESSAGE_HISTORY_ADD: {
				@SuppressWarnings("unchecked")
				List<Message> msgs = (List<Message>) baseResponse.getData();
				// An empty extra page leaves the list as it was.
				if (msgs != null && msgs.size() != 0) {
					adapter.addMessageList(msgs);
					adapter.setStatus(msgStatus);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			// 删除消息
			case BaseNetService.MINE_DELETE_MESSAGE: { 
				// When the message code is 10200, the delete has succeeded. Selection and edit
				// mode are reset and the current tab reloads from page 1, because removed rows
				// change the paging.
				if (baseResponse.getMsgCode() == 10200) {
					Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show(); 
					MineActivity.isFirst = true; 
					selectedIds.clear(); //清除删除列表 
					mSelectedCount = 0 ; 
					adapter.setEditMode(false); 
					mEditTv.setVisibility(View.INVISIBLE);
					mDeleteLyt.setVisibility(View.GONE); 
					mEditTv.setText(R.string.edit_label); 
					adapter.setMessageList(new ArrayList<Message>());
					adapter.notifyDataSetChanged();
					currentPage= 1 ; 
					requestData(BaseNetService.MINE_GET_MESSAGE_HISTORY, msgStatus); 
				} else { 
					if (!MineActivity.isFirst) 
						MineActivity.isFirst = false; 	
					 
					showToast( baseResponse.getMessage());
				}
				break;
			}
			default:
				break;
			}
		}
		// The footer hides when the list is empty and otherwise leaves its loading state.
		// canUpdate is set again even when the HTTP code is not 200, so a failed load does not
		// block later scrolling.
		if (adapter.getCount() == 0) {
			bottomView.gone();
		} else {
			bottomView.finish();
		}
		canUpdate = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_manager, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_unread_msg: 
			//未读消息
			if (!STATUS_UNREAD.equals(msgStatus)) {
				changeTabData(STATUS_UNREAD);
			}
			break;
		case R.id.tv_read_msg: 
			//已读消息
			if (!STATUS_READ.equals(msgStatus)) {
				changeTabData(STATUS_READ);
			}
			break;
		case R.id.delete_message_button: 
			//批量删除	
			if( mSelectedCount <= 0){
				showToast("请至少选择一条消息删除");
				return ; 
			} 
			// Builds a comma-separated id list. For example, ids a and b give "a,b,", and cutting
			// at the last comma leaves "a,b".
			Set<String> keySet = selectedIds.keySet();
			String ids = ""; 
			for (String key : keySet) { 
				ids += selectedIds.get(key) + ",";
			}
			ids = ids.substring(0,ids.lastIndexOf(','));
			
			/** 显示提示框 
			 */ 
			showConfirmDialog(ids,this);
			
			break;
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.titlebar_rightbutton: //编辑 / 取消
			if (listView != null) {
				// The right button's label is the edit state: it is compared with the edit string.
				// Paged loading stays blocked while editing and resumes on cancel.
				if (getString(R.string.edit_label).equals(
						mEditTv.getText())) { 
					editMessage(View.VISIBLE); 
					canUpdate = false;
				} else {  
					editMessage(View.GONE); 
					canUpdate = true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void delete (String ids){
		// Shows a cancellable progress dialog, which refresh closes, and sends the joined ids as
		// msgStatusIds.
		super.delete(ids) ;
		ProgressDialogUtil.show(this, "", "删除中...", true, true);
		BaseRequest request = createPIDRequest(BaseNetService.MINE_DELETE_MESSAGE);
		request.setParam("msgStatusIds",ids);
		new MineAsyncTask(this).execute(request);
	}

	/**
	 * 编辑消息 
	 * 
	 * @param status
	 *            此界面是否处于编辑状态
	 */
	private void editMessage(int status) { 
		// The delete bar takes the given visibility directly, so callers pass VISIBLE or GONE.
		mDeleteLyt.setVisibility(status); //删除布局是否显示
		if (View.VISIBLE == status) { 
			mEditTv.setText(R.string.cancel_label);
			adapter.setEditMode(true);
		} else {  
			mEditTv.setText(R.string.edit_label);
			adapter.setEditMode(false);
		} 
		// Needed so that visible rows redraw with or without their checkboxes.
		adapter.notifyDataSetChanged();
	}

	/**
	 * tab栏切换 
	 * @param status 未读消息/已读消息
	 */
	private void changeTabData(String status) {
		// Ignored while a load is running.
		if (canUpdate) {
			canUpdate = false;
			if (getString(R.string.cancel_label).equals(mEditTv.getText())) { 
				// Leaving edit mode through a simulated click goes through onClick, so the label,
				// checkboxes and delete bar all return to normal together.
				mEditTv.performClick();//保持一致性
			}
			// Hidden until the new tab's first page arrives. refresh shows it again if there are
			// messages.
			mEditTv.setVisibility(View.INVISIBLE);  
			msgStatus = status;
			adapter.setStatus(msgStatus);
			adapter.setMessageList(new ArrayList<Message>());
			adapter.notifyDataSetChanged();
			if (STATUS_UNREAD.equals(status)) {
				mUnreadLineTv.setVisibility(View.VISIBLE);
				mReadLineTv.setVisibility(View.INVISIBLE);
			} else {
				mUnreadLineTv.setVisibility(View.INVISIBLE);
				mReadLineTv.setVisibility(View.VISIBLE);
			}
			currentPage = 1;
			requestData(BaseNetService.MINE_GET_MESSAGE_HISTORY, msgStatus);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleIndex,
			int visibleCount, int totalCount) {
		if (canUpdate) { //是否可以更新
			if (0 != totalCount) {
				// totalCount includes the footer row. Example: 20 messages plus the footer give
				// 21. With the first visible row at 12 and 8 rows visible, 21-12-8 = 1, so page 2
				// is requested if totalPages is at least 2.
				if (totalCount - firstVisibleIndex - visibleCount <= 1
						&& currentPage < totalPages) { //判断是否需要更新
					// Cleared before the request so that later scroll callbacks do not ask for the
					// same page again.
					canUpdate = false; 
					currentPage = currentPage + 1; //当前页面
					requestData(BaseNetService.MINE_GET_MESSAGE_HISTORY_ADD,msgStatus); 
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) { 
		// Uses the adapter field, not the parameter of the same name.
		Message message = (Message) this.adapter.getItem(position);
		Intent intent = new Intent(this, MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MESSAGE_DETAIL", message);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4097);
		slideInFromRight(this); 
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
		// The tag holds the message's status id, which the adapter's getView sets.
		String msgStatusId = (String) buttonView.getTag();
		if(isChecked){
			mSelectedCount++;
			selectedIds.put(msgStatusId, msgStatusId);
		}else{
			mSelectedCount--;
			if(selectedIds.containsKey(msgStatusId)){
				selectedIds.remove(msgStatusId) ;
			}
		}
	
	}
}
