/*
 * Runs the personal center screen: a list of feature entries, a login/logout button, the head
 * image and an account settings dialog. onResume calls switchButton, so the name, button and image
 * follow the current login state each time the screen comes back. List entries and the head image
 * send users who are not logged in to the login screen. Picking a head image goes through
 * onActivityResult, which crops camera shots or uploads picked bitmaps; refresh then saves the
 * returned image URL and redraws the head image. The static isFirst flag is shared with other
 * screens, such as the message screen, which set it to true. switchButton clears it when the
 * logged-in state is shown, and failed replies here set it again.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.NotificationActivity;
import com.norronix.activity.mine.setting.ModifyEmailActivity;
import com.norronix.activity.mine.setting.ModifyMobileActivity;
import com.norronix.activity.mine.setting.ModifyPwdActivity;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.activity.setting.ChangePwdActivity;
import com.norronix.activity.setting.CompanySummaryActivity;
import com.norronix.activity.setting.FeedbackActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.util.ActivityUtils;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.UserInfoUtil;
import com.http.response.ViewCommonResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.widget.BaseDialog;
import com.widget.NoScrollListView;
import com.widget.TitleBar;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 个人中心
 */

public class MineActivity extends CommonActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static boolean isFirst = true;
	public static String mMobile;
	public static String mEmail;
	private static boolean needUpdate = true;
	/**
	 * Labels of the list entries, loaded from R.array.mine_list_label. Row positions in
	 * onItemClick follow this order.
	 */
	private static String[] arrys;
	private NoScrollListView listView;
	private MyCenterListAdpater adpater;
	private TextView name;
	private TextView account_setting;
	private ImageView mHeadImage;
	private Bitmap mBitmap;
	private Button tbn_login;

	public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		initView();
		initData();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		account_setting = (TextView) findViewById(R.id.account_setting);
		listView = (NoScrollListView) findViewById(R.id.me_listview);
		name = (TextView) findViewById(R.id.mine_nick_name);
		mHeadImage = (ImageView) findViewById(R.id.mine_head_image);
		tbn_login = (Button) findViewById(R.id.tbn_login);

		tbn_login.setOnClickListener(this);
		mHeadImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		account_setting.setOnClickListener(this);
	}

	private void initData() {
		arrys = getResources().getStringArray(R.array.mine_list_label);
		adpater = new MyCenterListAdpater(arrys, this);
		listView.setAdapter(adpater);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so that a login or logout made on another screen shows here.
		switchButton();
	}

	/**
	 * 实体返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the app through ActivityUtils.exitApp instead of returning to an earlier
			// screen.
			ActivityUtils.exitApp(MineActivity.this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 根据用户选项，调用不同的Activity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a login, every entry leads to the login screen.
		if (!UserInfoUtil.isLogin()) { 
			showToast(getString(R.string.please_login)); 
			moveToByClass(LoginActivity.class); 
		} else {
			// Positions 6, 7 and 8 are handled before the switch. Positions follow the order of
			// R.array.mine_list_label.
			if(position == 8){
				moveToByClass(MessageManagerActivity.class) ; 
				return ; 
			}
			if(position == 7){
				moveToByClass(NotificationActivity.class) ; 
				return ; 
			}
			if(position == 6){
				moveToByClass(JobUnworkActivity.class) ; 
				return; 
			}
			switch (position) {
			case 0: // 简历
				// A hasResume value of "0" opens the create screen with its action set to the
				// label string. Any other value opens the existing resume screen.
				if (UserInfoUtil.getHasResume().equals("0")) {
					Intent intent = new Intent(MineActivity.this,NewSumeCreateActivity.class);
					intent.setAction("创建简历"); // 设置
					startActivity(intent);
				}else {
					moveToByClass(NewMineSumeActivity.class);
				}
				break; 
			case 1: // 应聘记录
				moveToByClass(JobApplyRecordActivity.class); 
				break;
			case 2: // 收藏职位
				moveToByClass(FavoriteActivity.class); 
				break;
			case 3: // 面试邀请
				moveToByClass(InterviewInvitActivity.class); 
				break;
			case 4: // 谁看过我
				moveToByClass(WhoSeenMeActivity.class); 
				break;
			case 5: // 浏览记录
				moveToByClass(BrowseHistoryActivity.class); 
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 *  头像设置,登出等
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.tbn_login: // 登录/登出
			if (UserInfoUtil.isLogin()) {
				// A logged-in user must confirm before being logged out.
				showConfirmDialog();
			} else {
				moveToByClass(LoginActivity.class);
			}
			break;
		case R.id.mine_head_image: // 头像设置
			
			if (UserInfoUtil.isLogin()) { 
				showUploadHeadImageDialog(MineActivity.this);
			} else {
				moveToByClass(LoginActivity.class);
			}
			break;
		case R.id.account_setting: // 账号设置
			showAccountSetting();
			break;
		}
	}

	/**
	 * 账号设置列表，各行依次对应 R.array.account_setting_list_item
	 */
	private void showAccountSetting() {
		// Indexed by the clicked row, so this array must keep the order and length of
		// R.array.account_setting_list_item. A seventh row would fall outside it.
		final Class<?>[] screens = { ModifyPwdActivity.class, ModifyEmailActivity.class,
				ModifyMobileActivity.class, ChangePwdActivity.class, FeedbackActivity.class,
				CompanySummaryActivity.class };
		View view = LayoutInflater.from(this).inflate(R.layout.activity_account_setting, null);
		ListView list = (ListView) view.findViewById(R.id.althpassword);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_account_setting_list_item,
				R.id.account_setting_item_name, getResources().getStringArray(R.array.account_setting_list_item)));
		// The dialog is created before the listeners so that both can close it, and it is
		// dismissed before moving to the chosen screen.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dialog.dismiss();
				moveToByClass(screens[position]);
			}
		});
		((TitleBar) view.findViewById(R.id.account_setting_titlebar)).setWidgetClick(new View.OnClickListener() {
			// Any click on the dialog's title bar closes it.
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		dialog.show();
	}

	private void showConfirmDialog() {
		BaseDialog.Builder builder = new BaseDialog.Builder(MineActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确认退出当前账号？");
		builder.addButton("确认", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View v) {
						// Calling switchButton right after logout puts the screen in its
						// logged-out look without waiting for onResume.
						UserInfoUtil.logout();
						switchButton();
						showToast("注销成功");
						return false;
					}
				});
		builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
		builder.show();
	}

	/**
	 *  设置button文字等
	 */
	private void switchButton() {
		if (UserInfoUtil.isLogin()) {
			account_setting.setVisibility(View.VISIBLE);
			name.setText(UserInfoUtil.getaccount());
			// Showing the logged-in state clears the shared isFirst flag.
			isFirst = false;
			tbn_login.setText("退出登录");
			setHeadImage(UserInfoUtil.getImgUrl()); 
			tbn_login.setBackgroundResource(R.drawable.btn_exit_selector);
		} else {
			name.setText("您还没有登录");
			account_setting.setVisibility(View.GONE);
			tbn_login.setText("登录");
			mHeadImage.setImageResource(R.drawable.my_center_head_bg);
			tbn_login.setBackgroundResource(R.drawable.btn_long_bg_selector);
		}
	}

	/**
	 * 设置头像
	 * 
	 * @param headUrl
	 */
	private void setHeadImage(String headUrl) {
		// The same placeholder is shown while loading, for an empty URL and on failure. Images are
		// cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.my_center_head_bg).showImageForEmptyUri(R.drawable.my_center_head_bg).showImageOnFail(R.drawable.my_center_head_bg).showImageOnLoading(R.drawable.my_center_head_bg).cacheInMemory().cacheOnDisc().build();
		ImageLoader.getInstance().displayImage(headUrl, mHeadImage, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA: // 当选择相机时候的操作
				// A camera shot saved in mCurrentPhotoFile goes to cropping before any upload.
				doCropPhoto(mCurrentPhotoFile);
				break; 
			case PHOTO_PICKED_WITH_DATA:
				// The picker may return the bitmap in the "data" extra. When it does not, the
				// bitmap is loaded from the returned URI through MediaStore. Either bitmap is
				// recycled right after uploadImage returns.
				if (data != null) { // 直接获得内存中保存的 bitmap 
					Bitmap photo = data.getParcelableExtra("data");
					if (photo == null) { // 获取照片路径
						Uri uri = data.getData();
						try {
							Bitmap photouri = MediaStore.Images.Media.getBitmap( MineActivity.this.getContentResolver(), uri);
							uploadImage(photouri,null) ;
							photouri.recycle() ;  
						} catch (FileNotFoundException e) {
							showToast("获取照片失败，请您换张图片重新选取");
							e.printStackTrace();
						} catch (IOException e) {
							showToast("获取照片失败，请您换张图片重新选取");
							e.printStackTrace();
						}  
					} else {
						uploadImage(photo,null) ;
						photo.recycle() ;
					}
				} else {
					showToast("获取照片失败，请您换张图片重新选取");
				}
				break;
			default:
				break;
			}
		}
	}

	
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse) ; 
		/**
		 * 删除  图片选择的路径图片  
		 */
		if(mCurrentPhotoFile != null && mCurrentPhotoFile.exists()){
			mCurrentPhotoFile.delete() ;
		} 
		if(viewCommonResponse.getHttpCode() == 200) {
			int action = viewCommonResponse.getAction() ; 
			switch (action) {
			case BaseNetService.MINE_UPLOAD_HEAD_IMAGE: // 上传头像
				// Only a 10200 message code with data counts as success. The data is taken as the
				// new image URL, saved through UserInfoUtil and shown at once.
				if(viewCommonResponse.getMsgCode() == 10200){
					if(viewCommonResponse.getData() != null) { 
						String url = (String) viewCommonResponse.getData() ; 
						UserInfoUtil.saveImgUrl(url)  ;
						needUpdate = true ;  
						setHeadImage(url)  ;  
						//图片选择的路径图片  
						if(mCurrentPhotoFile != null && mCurrentPhotoFile.exists()){
							mCurrentPhotoFile.delete() ;
						} 
						showToast(getString(R.string.upload_image_success)) ;
					}else{
						showToast(getString(R.string.upload_image_fail)) ;	
					}
				}else{
					showToast(getString(R.string.upload_image_fail)) ;	
				}
				break;
			}
		}else { 
			// A reply that is not HTTP 200 sets the shared isFirst flag again.
			isFirst = true ; 
		}
		// Closes the progress dialog for every reply, whatever the action or code.
		ProgressDialogUtil.close();
	} 
	
}
