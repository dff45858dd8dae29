/*
 * Displays one message passed in the launching intent and keeps its read state in step with the
 * server. When the message is marked UNREAD, init sends a read request through MineAsyncTask. The
 * right title bar button asks for confirmation, and delete sends a single-message delete request.
 * refresh handles both replies by action code, setting the result for the caller and raising the
 * static flag MessageManagerActivity.needUpdate.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.MineAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.mine.Message;
import com.widget.TitleBar;

public class MessageDetailActivity extends CommonActivity implements
		View.OnClickListener {

	private TitleBar titleBar;// 标题栏

	/**
	 * Extras key under which the launching screen stores the Serializable Message.
	 */
	public static final String BUNDLE_KEY_MESSAGE_DETAIL = "MESSAGE_DETAIL";

	private TextView titleText;// 消息标题

	private TextView contentText;// 消息内容

	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// initView has to run first because init writes into the text views it looks up.
		initView();
		init();
	}

	/**
	 * 初始化页面数据
	 */
	public void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A missing bundle or message leaves the screen blank and message null, and onClick
			// then offers no delete.
			message = (Message) bundle.getSerializable(BUNDLE_KEY_MESSAGE_DETAIL);
			if (message != null) {
				titleText.setText(message.getTitle());
				contentText.setText(message.getMessage());
				// Only a status of exactly "UNREAD" sends the read request, so opening a message
				// that is already read makes no network call.
				if ("UNREAD".equals(message.getStatus())) {
					BaseRequest request = createPIDRequest();
					// 标记消息为已读
					request.setAction(BaseNetService.MINE_READ_MESSAGE);
					request.setParam("msgStatusID", message.getMsid());
					new MineAsyncTask(this).execute(request);
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.message_detail_activity_titlebar);
		titleText = (TextView) findViewById(R.id.message_detail_label);
		contentText = (TextView) findViewById(R.id.message_detail_text);

		titleBar.setWidgetClick(this);
	}

	/**
	 * 数据返回刷新页面
	 * 
	 * @param viewCommonResponse
	 */
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		ProgressDialogUtil.close();
		// A reply with any HTTP code other than 200 does nothing beyond closing the progress
		// dialog.
		if (viewCommonResponse.getHttpCode() == 200) {
			int action = viewCommonResponse.getAction();
			switch (action) {
			case BaseNetService.MINE_DELETE_MESSAGE_BY_SINGLE:
				showToast(viewCommonResponse.getMessage());
				// 10200 is the message code treated as a successful delete. On success the caller
				// gets RESULT_OK and the screen closes; otherwise it stays open with
				// RESULT_CANCELED.
				if (10200 == viewCommonResponse.getMsgCode()) {
					showToast(viewCommonResponse.getMessage());
					MessageManagerActivity.needUpdate = true;
					setResult(RESULT_OK);
					this.onBackPressed();
				} else {
					setResult(RESULT_CANCELED);
				}
				break;
			case BaseNetService.MINE_READ_MESSAGE:
				// A read acknowledgment sets RESULT_OK but leaves the screen open.
				setResult(RESULT_OK);
				MessageManagerActivity.needUpdate = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.message_detail, menu);
		return true;
	}

	/**
	 * 点击动作监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			this.onBackPressed();
			break;

		case R.id.titlebar_rightbutton:
			// The delete confirmation is only offered when a message was loaded.
			if (message != null) {
				showConfirmDialog(message.getMsid(), this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param param
	 */
	@Override
	protected void delete(String param) {
		super.delete(param);
		// The progress dialog opened here is closed by ProgressDialogUtil.close in refresh.
		ProgressDialogUtil.show(this, "", "删除中...", true, true);
		BaseRequest request = createPIDRequest();
		request.setAction(BaseNetService.MINE_DELETE_MESSAGE_BY_SINGLE);
		// param is sent as the msgStatusID of the message to delete.
		request.setParam("msgStatusID", param);
		new MineAsyncTask(this).execute(request);
	}

}
