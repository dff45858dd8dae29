/*
 * Collects a feedback text and a contact value and posts them as a USER_FEEDBACK request. The
 * title bar's right button submits: onClick validates both fields, disables that button and starts
 * UserAsyncTask. When a reply reaches refresh, it re-enables the button, and for a 200 reply to
 * this action it shows the server message and closes the screen. The content field hides the soft
 * keyboard while its text is being dragged.
 */
package com.norronix.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.UserAsyncTask;
import com.norronix.util.VerifyTool;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.widget.TitleBar;

/**
 * 意见反馈界面
 * <p>
 * 正文 + 联系方式
 * */
public class FeedbackActivity extends CommonActivity implements OnClickListener{

	private TitleBar titleBar;
	
	/**
	 * Submit button inside the title bar; its clickable state also guards against a second
	 * submission while a request is in flight.
	 */
	private TextView rightBtn;
	
	/**
	 * 正文
	 * */
	private EditText contentText;
	
	/**
	 * 联系方式
	 * */
	private EditText contactText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}

	@SuppressLint("NewApi")
	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.feedback_activity_titlebar);
		rightBtn = (TextView) findViewById(R.id.titlebar_rightbutton);
		
		contentText = (EditText) findViewById(R.id.feedback_conent_text);
		contentText.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a drag on a field whose text can scroll up or down hides the keyboard, so a
				// plain tap does not.
				if ( (event.getAction() == MotionEvent.ACTION_MOVE) && (contentText.canScrollVertically(-1) || contentText.canScrollVertically(1))) {
					InputMethodManager inputManager = (InputMethodManager) FeedbackActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(inputManager.isActive(contentText)){
						//隐藏软键盘
						inputManager.hideSoftInputFromWindow(contentText.getWindowToken(), 0);
					}
				}
				// Returning false leaves the event to the EditText, so it still scrolls and places
				// the cursor.
				return false;
			}
		});
		contactText = (EditText) findViewById(R.id.feedback_contact_text);
		
		titleBar.setWidgetClick(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedback, menu);
		return true;
	}
	
	@Override
	public void refresh(ViewCommonResponse vcs) {
		super.refresh(vcs);
		if (vcs.getHttpCode() == 200) {
			int action = vcs.getAction();
			switch (action) {
			case BaseNetService.USER_FEEDBACK:
				showToast(vcs.getMessage());
				onBackPressed();
				break;
			}
		}
		rightBtn.setClickable(true);
		
	}

	@Override
	public void onClick(View v) {
		String content;
		String contact;
		switch(v.getId()){
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.titlebar_rightbutton:
			content = contentText.getText().toString().trim();
			contact = contactText.getText().toString().trim();
			
			// Both fields were trimmed, so whitespace-only input counts as empty; the 200 limit is
			// counted in Java chars after trimming.
			if(content.length() == 0){
				createAlertMessage("意见内容不能为空！", null).show();
				break;
			}
			if(contact.length() == 0){
				createAlertMessage("联系方式不能为空！", null).show();
				break;
			}
			
			if(content.length() > 200){
				createAlertMessage("意见内容不能大于200个字符！", null).show();
				break;
			}
			
			// The contact passes if any one of the email, phone or QQ checks accepts it.
			if(!VerifyTool.verifyEmail(contact) && !VerifyTool.verifyPhone(contact) && !VerifyTool.verifyQQ(contact)){
				createAlertMessage("联系方式必须为手机号、QQ或邮箱！", null).show();
				break;
			}
			
			// Built with new BaseRequest instead of createPIDRequest; the params set here are
			// contact and comment.
			BaseRequest request = new BaseRequest();
			request.setAction(BaseNetService.USER_FEEDBACK);
			request.setParam("contact", contact);
			request.setParam("comment", content);
			rightBtn.setClickable(false);
			new UserAsyncTask(this).execute(request);
			break;
		}
	}

	
}
