/*
 * Lets a signed-in user change their password. initView binds the three password fields and the
 * submit button. onClick validates the input and sends a change-password request through
 * UserAsyncTask, and refresh handles the reply. Each submit opens a progress dialog that refresh
 * closes whatever the outcome. On success, the new session id from the server replaces the old one
 * under the same PID before the screen closes.
 */
package com.norronix.activity.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.UserAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.UserInfoUtil;
import com.norronix.util.VerifyTool;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.widget.TitleBar;

public class ChangePwdActivity extends CommonActivity implements OnClickListener {

	private TitleBar titleBar;
	private EditText oldPwdText;
	private EditText newPwdText;
	private EditText confirmPwdText;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initView();
		init();
	}

	public void init() {
	}

	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.change_pwd_activity_titlebar);
		oldPwdText = (EditText) findViewById(R.id.change_pwd_old_pwd_text);
		newPwdText = (EditText) findViewById(R.id.change_pwd_new_pwd_text);
		confirmPwdText = (EditText) findViewById(R.id.change_pwd_confirm_pwd_text);
		submitButton = (Button) findViewById(R.id.change_pwd_submit_button);
		titleBar.setWidgetClick(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.change_pwd, menu);
		return true;
	}

	@Override
	public void refresh(ViewCommonResponse vcs) {
		super.refresh(vcs);
		int action = 0;
		// Only a 200 reply is inspected; any other reply falls through, so the progress dialog
		// still closes.
		if (vcs.getHttpCode() == 200) {
			action = vcs.getAction();
			switch (action) {
			case BaseNetService.USER_CHANGE_PASSWORD:
				// Message code 10200 marks success, and its data is the new session id; logging in
				// again with the current PID keeps the user signed in under that id. Any other
				// code shows the server's message and leaves the screen open.
				if (vcs.getMsgCode() == 10200) {
					String sid = (String) vcs.getData();
					UserInfoUtil.login(UserInfoUtil.getPID(), sid);
					onBackPressed();
				} else {
					showToast(vcs.getMessage());
				}
				break;
			}
		}
		ProgressDialogUtil.close();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.change_pwd_submit_button:
			// Only the old password is trimmed; spaces in the new or confirm entry are kept and
			// are judged by the format check and the equality test.
			String oldPwd = oldPwdText.getText().toString().trim();
			String newPwd = newPwdText.getText().toString();
			String confirmPwd = confirmPwdText.getText().toString();
			// Checks run in this order and the first failure shows an alert and stops: empty old,
			// empty new, old format, new format, mismatch.
			if (oldPwd.length() == 0) {
				createAlertMessage("旧密码未填写", null).show();
				break;
			}
			if (newPwd.length() == 0) {
				createAlertMessage("新密码未填写", null).show();
				break;
			}
			if(!VerifyTool.verifyPassowrd(oldPwd)){
				createAlertMessage("旧密码格式错误,6-20个字，只可输入字母、_、数字", null).show();
				break;
			}
			if(!VerifyTool.verifyPassowrd(newPwd)){
				createAlertMessage("新密码格式错误,6-20个字，只可输入字母、_、数字", null).show();
				break;
			}
			if (!newPwd.equals(confirmPwd)) {
				createAlertMessage("两次输入的密码不一致！", null).show();
				break;
			}
			ProgressDialogUtil.show(this, "", "请稍候...", true, false);
			BaseRequest request = createPIDRequest();
			request.setAction(BaseNetService.USER_CHANGE_PASSWORD);
			request.setParam("pid", UserInfoUtil.getPID());
			request.setParam("oldPassword", oldPwd);
			request.setParam("newPassword", newPwd);
			request.setParam("confirmNewPassword", confirmPwd);
			new UserAsyncTask(this).execute(request);
			break;
		}
	}
}
