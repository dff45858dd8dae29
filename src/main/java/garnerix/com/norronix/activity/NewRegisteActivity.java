/*
 * Registration form. initview binds four inputs and swaps each input's icon when it gains or loses
 * focus. The register button validates the inputs and sends a USER_REGISTER request with
 * MD5-hashed passwords. On success, refresh saves the login, reports REGISTER_SUCCESS to the
 * caller, opens resume creation and finishes. The back button either opens TabsActivity or just
 * closes, depending on the intent action.
 */
package garnerix.com.norronix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.mine.NewSumeCreateActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.UserAsyncTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.MD5Util;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.UserInfoUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.User;
import com.widget.TitleBar;

public class NewRegisteActivity extends CommonActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText input_account,input_password,input_password_sure,input_name;
	private Button register;
	private ImageView iv_account,iv_password,iv_name,iv_password_sure;
	/**
	 * Returned to the caller as the result code after a successful registration.
	 */
	public static final int REGISTER_SUCCESS = 200;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_registe_activity_layout);
		initview();
	}
	
	private void initview() {
		titleBar = (TitleBar) findViewById(R.id.register_activity_titlebar);
		input_account = (EditText) findViewById(R.id.edtx_account);
		input_password = (EditText) findViewById(R.id.edtx_password);
		input_password_sure = (EditText) findViewById(R.id.et_password_sure);
		input_name = (EditText) findViewById(R.id.edtx_name);
		iv_password_sure = (ImageView) findViewById(R.id.img_password_sure);
		iv_account = (ImageView) findViewById(R.id.img_phone_number);
		iv_password = (ImageView) findViewById(R.id.img_password);
		iv_name = (ImageView) findViewById(R.id.img_name);
		register = (Button) findViewById(R.id.bt_registe);
		// All four focus listeners follow one pattern: the "_on" icon while the field has focus,
		// the plain icon otherwise.
		input_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					iv_account.setImageResource(R.drawable.icon_getcode_on);
				}else{
					iv_account.setImageResource(R.drawable.icon_getcode);
				}
			}
		});
		input_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					iv_password.setImageResource(R.drawable.icon_password_on);
				}else{
					iv_password.setImageResource(R.drawable.icon_password);
				}
			}
		});
		input_password_sure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					iv_password_sure.setImageResource(R.drawable.icon_password_on);
				}else{
					iv_password_sure.setImageResource(R.drawable.icon_password);
				}
			}
		});
		input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					iv_name.setImageResource(R.drawable.icon_name_on);
				}else{
					iv_name.setImageResource(R.drawable.icon_name);
				}
			}
		});
		register.setOnClickListener(this);
		titleBar.setWidgetClick(this);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_leftbutton:// 返回
				back();
				break;

			case R.id.bt_registe:
				myregister();
				break;
				
			default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void myregister() {
		String account = input_account.getText().toString().trim();
		String password = input_password.getText().toString().trim();
		String sure_password = input_password_sure.getText().toString().trim();
		String name = input_name.getText().toString().trim();
		// The checks run in order: account via iDCardValidate, where an empty string means valid
		// and any other text is the error shown; then name; then password length; then match. Only
		// the first failure is shown, and no request is sent.
		String iderror = ActivityUtils.iDCardValidate(account);
		if(!iderror.equals(""))
			showToast(iderror);
		else if(name.length()<1)
			showToast("用户名不能为空");
		else if (password.length() < 6) {
			showToast("密码不能少于6位");
		} else if (!password.equals(sure_password)) {
			showToast("您两次输入的密码不一致");
		} else {
			BaseRequest regRequest = createCodeRequest(BaseNetService.USER_REGISTER);
			// The dialog opened here is closed at the end of refresh, whatever the reply.
			ProgressDialogUtil.show(this, "", "正在注册...", true, false);
			// The account text is sent twice, under "tag" and under "account".
			regRequest.setParam("tag", account);
			regRequest.setParam("account", account);
			// Both password fields are hashed. They are equal at this point because the check
			// above passed.
			regRequest.setParam("password", MD5Util.MD5Encode(password)); 
			regRequest.setParam("name", name);
			regRequest.setParam("confirmPwd", MD5Util.MD5Encode(sure_password)); 
			new UserAsyncTask(this).execute(regRequest);
		}
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		if (viewCommonResponse.getHttpCode() == 200) {
			switch (viewCommonResponse.getAction()) {
				case BaseNetService.USER_REGISTER:// 注册
					// HTTP 200 alone does not mean success. Only message code 10200 stores the
					// user. Any other code just shows the server message.
					if (viewCommonResponse.getMsgCode() == 10200) {
						User user = (User) viewCommonResponse.getData();
						UserInfoUtil.savelogin(user.getLocalKey(), user.getSecretKey(), user.getAccount(), "0", "");							
						
						// 注册之后跳转到创建简历
						this.setResult(REGISTER_SUCCESS);
						showToast(viewCommonResponse.getMessage());
						Intent intent = new Intent(this, NewSumeCreateActivity.class);
						intent.setAction("创建简历");
						startActivity(intent);
						this.finish();
					}else{
						showToast(viewCommonResponse.getMessage());
					}
					break;
	
				default:
					break;
			}
		} 
		// Runs for every reply, including non-200 replies and other actions.
		ProgressDialogUtil.close();
	}
		
	private void back() {
		Intent i = getIntent();
		String action = null;
		if (i != null) {
			action = i.getAction();
		}

		// With action "canback", TabsActivity is started and this screen is not finished.
		// Otherwise the screen closes with the slide-out animation.
		if (action != null && action.equals("canback")) {
			Intent i1 = new Intent(this, TabsActivity.class);
			startActivity(i1);
		} else {
			finish();
			slideOutToBottom(this);
		}
	}
}
