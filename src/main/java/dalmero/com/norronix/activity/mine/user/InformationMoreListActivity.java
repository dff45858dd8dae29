/*
 * Lists news items of one type for the user's usable city, loading them with one GET from
 * HttpRequest. The parameters go into the URL path, separated by semicolons. A successful reply
 * appends its items to data, the list handed to the adapter, and redraws. Both success and failure
 * post to handler to end the refresh animation. Pull gestures only end the animation and fetch
 * nothing, so the list keeps what was loaded on creation.
 */
package dalmero.com.norronix.activity.mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.NetworkUtil;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.widget.TitleBar;

import dalmero.com.norronix.adapter.InfoMoreListAdapter;
import dalmero.com.norronix.info.InfoMoreListItemInfo;
import dalmero.com.norronix.info.InfoMoreListItemResponse;
import dalmero.com.norronix.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

//资讯更多列表
@SuppressLint("HandlerLeak")
public class InformationMoreListActivity extends CommonActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView lv_info_list;
	private String type;
	private InfoMoreListAdapter adapter;
	private Context context;
	private List<InfoMoreListItemInfo> data = new ArrayList<InfoMoreListItemInfo>();
	private TitleBar titleBar;
	private String cityCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_more_activity_layout);
		
		context = this;
		// The city code is read once here and reused for the request.
		cityCode = getUsableCity().getCode();
		adapter = new InfoMoreListAdapter(data, this);
		// Without a type extra, the type "2" is used.
		type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "2";
		lv_info_list = (PullToRefreshListView)findViewById(R.id.lv_info_list);
		lv_info_list.setAdapter(adapter);
		lv_info_list.setOnRefreshListener(this);
		lv_info_list.setRefreshing(false);
		
		titleBar = (TitleBar)findViewById(R.id.dalmero_activity_titlebar);
		titleBar.setWidgetClick(this);
		
		lv_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is shifted by one for the pull-to-refresh header
				int infoId = data.get(position-1).getId();
				Intent intent = new Intent(context,InformationWebviewActivity.class);
				intent.putExtra("id", infoId);
				startActivity(intent);
			}
		});
		initViewData();
	}
	/**
	 * Offline, only a toast is shown and the dialog closed; currentPage and pageRecords are
	 * inherited counters.
	 */
	private void initViewData() {
		if(!NetworkUtil.isConnectInternet(getApplicationContext())){
			showToast("网络未连接");
			ProgressDialogUtil.close();
		} else{
			requestInfoList(type,cityCode,currentPage,pageRecords);
		}
	}
	private void requestInfoList(String type,String cityCode,long currentPage,int pageRecords) {
		  HttpRequest request = new HttpRequest();
		  request.get(BaseNetService.HOST_PORT + "/info/list;type="+type+";cityCode="+cityCode+";currentPage="+currentPage+";pageRecords="+pageRecords+";version=3.1");
		  request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
			  @Override
			  public void onSuccess(String url, String result) {
				 // The handler message is sent before parsing, so the animation ends even when the
				 // reply holds no items.
				 handler.sendEmptyMessage(0);
				  InfoMoreListItemResponse infoMoreListItemResponse = Util.decodeJSON(result,InfoMoreListItemResponse.class);
				  List<InfoMoreListItemInfo> temp = infoMoreListItemResponse.getData();
				  // A null or empty list leaves the rows unchanged; each successful reply appends,
				  // so rows accumulate rather than being replaced.
				  if(temp != null && temp.size()>0){
					  data.addAll(infoMoreListItemResponse.getData());
					  adapter.notifyDataSetChanged();
				  }
			   }
			  	@Override
			  	public void onFailure(String url, int errorNo, String errorMsg) {
				  handler.sendEmptyMessage(0);
			  	}
		  });
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	// ends the pull-to-refresh animation
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			lv_info_list.onRefreshComplete();
		}
	};
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(0);
	}
}
