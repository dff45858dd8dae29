/*
 * Signs a user in with an ID-card number as the account and a password. onClick checks both fields
 * locally, shows a progress dialog and sends a USER_LOGIN request through UserAsyncTask. The reply
 * arrives in refresh. On success code 10200, refresh reports the push binding state, saves the
 * credentials through UserInfoUtil, flags the index for reload and closes the screen. The screen
 * also closes when registration returns REGISTER_SUCCESS, or when onResume finds a user already
 * logged in.
 */
package com.norronix.activity.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.UserAsyncTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.MD5Util;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.UserInfoUtil;
import com.norronix.util.VerifyTool;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.User;
import com.melvirex.Utils;
import com.widget.TitleBar;

import garnerix.com.norronix.activity.NewRegisteActivity;

public class LoginActivity extends CommonActivity implements View.OnClickListener {

	private Context context;
	/**
	 * Result code that the registration screen must set for onActivityResult to close this screen
	 * as well.
	 */
	public static final int REGISTER_SUCCESS = 200;
	/* UI组件 */
	private TitleBar titleBar;
	private Button loginButton;
	private Button mThirdpartBtn;
	private EditText usernameEditText;
	private EditText passwordEditText;
	private ImageView login_username_img;
	private ImageView login_password_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		context = this;
		this.initView();
		slideInToTop(this);
	}

	/**
	 * Expects the clear control's parent to be a LinearLayout whose child at index 1 is the
	 * EditText; setting its text also fires that field's text watcher.
	 */
	public void onCleanTextClick(View view) {
		LinearLayout layout = (LinearLayout) view.getParent();
		EditText et = (EditText) layout.getChildAt(1);
		et.setText(R.string.empty);
	}

	/**
	 * 初始化UI
	 */
	public void initView() {
		/* FindView */
		titleBar = (TitleBar) this.findViewById(R.id.login_activity_titlebar);
		loginButton = (Button) this.findViewById(R.id.login_loginbutton);
		login_username_img = (ImageView) this.findViewById(R.id.login_username_img);
		login_password_img = (ImageView) this.findViewById(R.id.login_password_img);
		usernameEditText = (EditText) this.findViewById(R.id.login_username_edittext);
		usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The field's icon switches to its highlighted version while it has focus and
					// switches back when focus leaves.
					login_username_img.setImageResource(R.drawable.icon_getcode_on);
				} else {
					login_username_img.setImageResource(R.drawable.icon_getcode);
				}
			}
		});
		usernameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = usernameEditText.getText().toString();
				// Shows the third child of the field's parent layout only while the field holds
				// text; INVISIBLE keeps its space so the row does not shift.
				if (str != null && str.length() > 0) {
					((LinearLayout) usernameEditText.getParent()).getChildAt(2).setVisibility(
							View.VISIBLE);
				} else {
					((LinearLayout) usernameEditText.getParent()).getChildAt(2).setVisibility(
							View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordEditText = (EditText) this.findViewById(R.id.login_password_edittext);
		passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_password_img.setImageResource(R.drawable.icon_password_on);
				} else {
					login_password_img.setImageResource(R.drawable.icon_password);
				}
			}
		});
		passwordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = passwordEditText.getText().toString();
				// Same rule as the username field: the third child of the parent layout is visible
				// only while the password is not empty.
				if (str != null && str.length() > 0) {
					((LinearLayout) passwordEditText.getParent()).getChildAt(2).setVisibility(
							View.VISIBLE);
				} else {
					((LinearLayout) passwordEditText.getParent()).getChildAt(2).setVisibility(
							View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mThirdpartBtn = (Button) this.findViewById(R.id.btn_thirdpart);
		mThirdpartBtn.setOnClickListener(this);
		titleBar.setWidgetClick(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		if (baseResponse.getHttpCode() == 200) {

			int action = baseResponse.getAction();
			switch (action) {
			case BaseNetService.USER_LOGIN:// 用户密码登录
				// Only message code 10200 counts as a successful login; the server's message is
				// toasted whatever the code.
				if (baseResponse.getMsgCode() == 10200) {
					/* 开启推送服务 */
					if(Utils.hasBind(getApplicationContext())){
						this.sendPushBindInfos(this,"ON");
					}else{
						this.sendPushBindInfos(this,"OFF");
					}
					
					User user = (User) baseResponse.getData();
					UserInfoUtil.savelogin(user.getLocalKey(), user.getSecretKey(),
							user.getAccount(), user.getHasResume(), user.getImgUrl());
					TabsActivity.REFRESH_INDEX = true;
					finish();
				}
				this.showToast(baseResponse.getMessage());
				break;
			}
		}
		// Closed for every response, including ones that are not 200, pairing with the dialog
		// opened in onClick.
		ProgressDialogUtil.close();
	}

	/* click listener */
	/**
	 * 设置点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_loginbutton:

			String username = usernameEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();

			// 检验身份证-返回错误信息
			String iderror = ActivityUtils.iDCardValidate(username);
			// 输出错误信息
			if (!iderror.equals("")) {
				showToast(iderror);
				break;
			}

			if (password.length() == 0) {
				createAlertMessage("密码未填写", null).show();
				break;
			}

			// Password must be 6 to 12 characters of letters, digits or underscore, as the message
			// states; it is checked after trimming.
			if (!VerifyTool.verifyPassowrd(password)) {
				createAlertMessage("密码，6-12位，只可输入字母、_、数字", null).show();
				break;
			}
			// The dialog opens only after every check passes, so the early breaks never leave it
			// showing.
			ProgressDialogUtil.show(this, "", "请稍后...", true, false);
			BaseRequest br = this.createCodeRequest(BaseNetService.USER_LOGIN);
			// The username goes out as both "tag" and "account", and the password is sent as the
			// MD5 hash of the trimmed input rather than the text itself.
			br.setParam("tag", username);
			br.setParam("account", username);
			br.setParam("password", MD5Util.MD5Encode(password));
			new UserAsyncTask(this).execute(br);
			break;
		case R.id.titlebar_leftbutton:
			back();
			break;
		case R.id.titlebar_rightbutton:
			View view = findViewById(R.id.titlebar_rightbutton);
			moveToForResult(NewRegisteActivity.class);
			// Disabled so repeated taps cannot open registration twice; onResume enables it again
			// when this screen returns.
			view.setEnabled(false);
			break;
		}
	}

	private void back() {
		Intent intent = this.getIntent();
		String action = null;
		if (intent != null)
			action = intent.getAction();
		if (action != null && action.equals("canback")) {
			Intent in = new Intent(this, TabsActivity.class);
			startActivity(in);
		} else {
			finish();
			// 跳转动画
			slideOutToBottom(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; any request code that comes back with REGISTER_SUCCESS
		// closes this screen.
		if (resultCode == REGISTER_SUCCESS) {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		View view = findViewById(R.id.titlebar_rightbutton);
		if (view != null)
			view.setEnabled(true);
		// If a login was saved elsewhere, for example during registration, this screen closes
		// itself on return.
		if (UserInfoUtil.isLogin())
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasResult = false;
		// The back key always runs back() and is consumed; other keys return false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.back();
			hasResult = true;
		}
		return hasResult;
	}
}
