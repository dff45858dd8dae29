/*
 * Serves as an abstract base Activity that its screens extend for shared lifecycle handling, UI
 * helpers, request building and locally stored settings. onCreate must run first: it caches the
 * application object in a static field shared by every instance and opens the private "base_info"
 * preferences that most getters and setters here read and write. Screen changes pass through the
 * overridden startActivity and onBackPressed, which add slide animations to the nested parent when
 * there is one, or else to this activity. The photo helpers start camera, gallery or crop
 * activities whose results return through onActivityResult under the two request-code constants.
 * uploadImage then compresses a bitmap to Base64 and sends it through an async task built on a PID
 * request.
 */
package com.norronix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.db.dao.OpenCityDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.MineAsyncTask;
import com.norronix.net.OtherTask;
import com.norronix.util.DateFormatTool;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.UserInfoUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.db.City;
import com.umeng.analytics.MobclickAgent;
import com.widget.BaseDialog;
import com.widget.BaseDialogWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for screens; subclasses override the empty delete and selectedUnlimitedFunction
 * hooks when they need that behaviour.
 */
public abstract class CommonActivity extends Activity {

	/**
	 * push 用户信息
	 */
	public static final String push_userid = "user_id";

	/**
	 * SharedPreferences名称
	 */

	public static final String SHAREDPREFERENCES_NAME = "base_info";
	/**
	 * Keys from here through FIRST_IN name entries in the "base_info" preferences held in
	 * userInfo.
	 */
	public static final String CITY_ID = "CITY_ID";
	public static final String SELECTED_CITY_ID = "SELECTED_CITY_ID";

	/**
	 * Fallback city id used by getUsableCity, both for the database lookup and for the city built
	 * in getDefCity.
	 */
	public static final String DEF_CITY_ID = "126";

	public static final String SELECTED_CITY_CODE = "SELECTED_CITY_CODE";

	public static final String CI = "CI";
	public static final String gps = "gps";
	public static final String GPS_INFO = "GPS_INFO";
	public static final String GPS_ADDR_INFO = "GPS_ADDR_INFO";
	public static final String SEND_COUNT = "SEND_COUNT";
	public static final String SEND_TIME = "SEND_TIME";
	public static final String FIRST_IN = "FIRST_IN";

	/**
	 * Holds the last toast that showToast actually displayed; isToastShow reads it.
	 */
	public Toast toast;

	/**
	 * Static, so it is set by the first instance whose onCreate runs and is then shared by all
	 * later instances.
	 */
	public static HTApplication htApplication = null;//应用程序
	// 用户信息
	protected SharedPreferences userInfo;

	// 当前页面
	protected long currentPage = 1;
	// 当前收藏页
	protected long currentPage_st = 1;
	// 页面捆绑的数据条数
	protected int pageRecords = 20;
	// 总页面
	protected int totalPages = -1;

	/**
	 * Time in milliseconds of the last displayed toast; 0 means none has been shown, so the first
	 * call always passes the throttle.
	 */
	private long lastToast = 0;

	public static final String INTENT_BOOLEAN_COMMON_KEY = "INTENT_BOOLEAN_COMMON_KEY";
	public static final String INTENT_STRING_COMMON_KEY = "INTENT_STRING_COMMON_KEY";

	/** 图片缓存路径 */
	protected final static String CACHE_PATH = "/ejob/image/cache";
	/**
	 * Built once when the class is initialised, from the external storage root plus CACHE_PATH;
	 * doTakePhoto creates it on demand.
	 */
	protected final static File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + CACHE_PATH);
	/** 使用系统相机拍摄的回调常量 */
	protected static final int CAMERA_WITH_DATA = 3023;
	/** 使用系统相册选取图片的回调常量 */
	protected static final int PHOTO_PICKED_WITH_DATA = 3021;
	/** 拍摄图片的文件对象 */
	protected File mCurrentPhotoFile;
	
	public static final String SP_KEY_NOTICE_ID = "SP_KEY_NOTICE_ID";
	private OpenCityDao openCityDao;

	public static boolean needCheck = true;

	/**
	 * Any method that touches userInfo or htApplication depends on this having run first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);//调试模式
		// Subclasses that call setContentView after super.onCreate replace this base layout.
		setContentView(R.layout.activity_base);
		// Only the first created instance assigns the shared field; later instances reuse it.
		if (htApplication == null) {
			htApplication = (HTApplication) getApplication();
		}
		// Private preferences file shared by every instance; all keyed reads and writes below go
		// through it.
		userInfo = getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Pairs the analytics resume call with the pause call in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		/**
		 * 设置为竖屏
		 */
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// Requested on every resume; the check skips the call when portrait is already set.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Swallowing the hardware menu key stops it from reaching the default handling, which would
	 * open the options menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing when no view has focus; HIDE_NOT_ALWAYS keeps a keyboard that was shown with a
	 * forced request.
	 */
	public void hideSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showSoftInputMethod(View v) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	/**
	 * Returns an empty string when the package lookup throws or when versionName is null or empty,
	 * so callers never receive null.
	 */
	public String getAppVersionName(Context context) {
		String verName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			verName = pi.versionName;
			if (verName != null && verName.length() > 0) {
				return verName;
			}
			verName = "";
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return verName;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base, menu);
		return true;
	}

	/**
	 * Each call builds a new parameter map holding the API key, the user's pid, the device key and
	 * the secret key, all read from UserInfoUtil at call time, so callers can add entries to it.
	 */
	protected BaseRequest createRequest(int action) {
		BaseRequest commonRequest = new BaseRequest();

		Map<String, String> params = new HashMap<String, String>();
		params.put("APIKey", "YOUR_API_KEY");
		params.put("pid", UserInfoUtil.getPID());// 用户pid
		params.put("localKey", UserInfoUtil.getlocalKey());// 设备
		params.put("secretKey", UserInfoUtil.getSecretKey());// 密钥

		commonRequest.setAction(action);
		commonRequest.setParams(params);
		return commonRequest;
	}
	
	/**
	 * Builds the same parameters and action as createRequest, but with public access.
	 */
	public BaseRequest createPIDRequest(int action) {
		BaseRequest commonRequest = new BaseRequest();

		Map<String, String> params = new HashMap<String, String>();
		params.put("APIKey", "YOUR_API_KEY");
		params.put("pid", UserInfoUtil.getPID());// 用户pid
		params.put("localKey", UserInfoUtil.getlocalKey());// 设备
		params.put("secretKey", UserInfoUtil.getSecretKey());// 密钥

		commonRequest.setAction(action);
		commonRequest.setParams(params);
		return commonRequest;
	}
	
	/**
	 * Builds the same parameters and action as createRequest.
	 */
	public BaseRequest createCodeRequest(int action) {
		BaseRequest commonRequest = new BaseRequest();

		Map<String, String> params = new HashMap<String, String>();
		params.put("APIKey", "YOUR_API_KEY");
		params.put("pid", UserInfoUtil.getPID());// 用户pid
		params.put("localKey", UserInfoUtil.getlocalKey());// 设备
		params.put("secretKey", UserInfoUtil.getSecretKey());// 密钥

		commonRequest.setAction(action);
		commonRequest.setParams(params);
		return commonRequest;
	}
	
	/**
	 * Same parameters, but no action is set, so the caller must set one on the returned request.
	 */
	public BaseRequest createPIDRequest() {
		BaseRequest commonRequest = new BaseRequest();

		Map<String, String> params = new HashMap<String, String>();
		params.put("APIKey", "YOUR_API_KEY");
		params.put("pid", UserInfoUtil.getPID());// 用户pid
		params.put("localKey", UserInfoUtil.getlocalKey());// 设备
		params.put("secretKey", UserInfoUtil.getSecretKey());// 密钥

		commonRequest.setParams(params);
		return commonRequest;
	}
	
	/**
	 * Leaves out pid, so the request carries only the API key, device key and secret key.
	 */
	protected BaseRequest createBaseRequest(int action) {
		BaseRequest commonRequest = new BaseRequest();

		Map<String, String> params = new HashMap<String, String>();
		params.put("APIKey", "YOUR_API_KEY");
		params.put("localKey", UserInfoUtil.getlocalKey());// 设备
		params.put("secretKey", UserInfoUtil.getSecretKey());// 密钥

		commonRequest.setAction(action);
		commonRequest.setParams(params);
		return commonRequest;
	}
	
	/**
	 * A null argument leaves the stored value unchanged; only pid and securityKey are written to
	 * the application object.
	 */
	public void savePIDSecurityKeyAppCode(String pid, String securityKey,
			String appCode) {
		if (pid != null) {
			htApplication.setPid(pid);
		}
		if (securityKey != null) {
			htApplication.setSecurityKey(securityKey);
		}
	}

	public String getPID() {
		return htApplication.getPid();
	}

	public String getSecurityKey() {
		return htApplication.getSecurityKey();
	}

	/**
	 * 显示数据加载等待框，与closeDataLoadingDialog()成对出现
	 */
	protected void showDataLoadingDialog(DialogInterface.OnCancelListener listener) {
		ProgressDialogUtil.show(this, "",
				getString(R.string.data_loading_hint), true, true, listener);
	}

	/**
	 * 显示数据加载等待框，与closeDataLoadingDialog()成对出现
	 */
	protected void showDataLoadingDialog() {
		ProgressDialogUtil.show(this, "",
				getString(R.string.data_loading_hint), true, true);
	}

	/**
	 * 显示数据加载等待框，与showDataLoadingDialog()成对出现
	 */
	protected void closeDataLoadingDialog() {
		ProgressDialogUtil.close();
	}

	/**
	 * 对不同地址的页面的跳转
	 * 
	 * @param targetClass
	 *            将要跳转的新页面的Class对象
	 */
	protected void moveToByClass(Class<?> targetClass) {
		Intent intent = new Intent(this, targetClass);
		startActivity(intent);
	}

	/**
	 * 通过意图跳转到新页面
	 * 
	 * @param intent
	 */
	protected void moveToByIntent(Intent intent) {
		startActivity(intent);
	}

	/**
	 * Uses a fixed request code of 1; because this goes through startActivityForResult, the
	 * overridden startActivity and its slide animation are not applied.
	 */
	protected void moveToForResult(Class<?> targetClass) {
		Intent i = new Intent(this, targetClass);
		startActivityForResult(i, 1);
	}

	/**
	 * 弹出数据加载失败提示,默认提示语
	 */
	protected void showDataLoadingErrToast() {
		Toast.makeText(this, getString(R.string.data_loading_error),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 弹出数据加载失败提示
	 * 
	 * @param errMsg
	 */
	protected void showDataLoadingErrToast(String errMsg) {
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示一个简单的Toast信息
	 * 
	 * @param str
	 */
	protected void showToast(String str) {
		// Calls made within 3000 ms of the last shown toast are dropped, not queued. For example,
		// calls at t=0, 2500 and 3001 ms show the first and the third.
		long toastTime = System.currentTimeMillis();
		 //3秒间隔弹一次
		if (toastTime - lastToast > 3 * 1000) {
			lastToast = toastTime;
			toast = Toast.makeText(CommonActivity.this, str,Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * False when no toast has been shown yet; otherwise reflects the visibility of the last
	 * toast's view.
	 */
	public boolean isToastShow() {
		boolean result = false;

		if (toast != null) {

			View view = toast.getView();

			if (view.getVisibility() == View.VISIBLE) {

				result = true;

			}

		}
		return result;
	}

	/**
	 * Only the listed HTTP codes produce a message; any other code, including success, does
	 * nothing. Messages go through showToast, so they are throttled as well.
	 */
	public void refresh(ViewCommonResponse viewCommonResponse) {
		String errorMsg = "网络异常";
		int httpCode = viewCommonResponse.getHttpCode();
		switch (httpCode) {
		case 404:
		case 500:
			showToast(errorMsg);
			break;
		case 544:
		case 545:
			showToast("网络超时");
			break;
		case 566:
			showToast("网络未连接");
			break;
		default:
			break;
		}

	}

	/**
	 * Like the other slide helpers, this only takes effect when called right after startActivity
	 * or finish on the given activity.
	 */
	public void slideInFromBottom(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.nothing);
	}

	public void slideInFromTop(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_top,
				R.anim.nothing);
	}

	public void slideInFromLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.nothing);
	}

	/**
	 * An exit animation resource of 0 means the outgoing screen is not animated.
	 */
	public void slideInFromRight(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_right, 0);
	}

	public void slideInFromRightAndFadeIn(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_right_and_fade_in,
				0);
	}

	public void slideOutToBottom(Activity activity) {
		activity.overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_bottom);
	}

	public void slideOutToTop(Activity activity) {
		activity.overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_top);
	}

	public void slideInToTop(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
	}

	public void slideOutToLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_left);
	}

	public void slideOutToRight(Activity activity) {
		activity.overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_right);
	}

	public void slideOutToRightAndFadeOut() {
		overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_right_and_fade_out);
	}

	/**
	 * commit writes synchronously, so the value is on disk before the method returns.
	 */
	public void saveCityId(String cityId) {
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString(CITY_ID, cityId);
		editor.commit();
	}

	public String getCityId() {
		return userInfo.getString(CITY_ID, "");
	}

	public String getGps() {
		return userInfo.getString(GPS_INFO, "");

	}

	public String getAddr() {

		return userInfo.getString(GPS_ADDR_INFO, "");
	}

	/**
	 * All plain startActivity calls, including moveToByClass and moveToByIntent, get the slide-in.
	 * When this screen is embedded in a parent activity, the transition is applied to the parent,
	 * since that is the activity actually switching.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		Activity parent = getParent();
		if (parent != null) {
			slideInFromRight(parent);
		} else {
			slideInFromRight(this);
		}

	}

	public void saveGps(String gps) {
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString(GPS_INFO, gps);
		editor.commit();
	}

	/**
	 * Falls back to the stored CITY_ID when no city has been selected; returns "" when neither is
	 * stored.
	 */
	public String getSelectedCityId() {
		String selectCityId = userInfo.getString(SELECTED_CITY_ID, "");
		if (selectCityId.equals("")) {
			selectCityId = getCityId();
		}
		return selectCityId;
	}

	/**
	 * The preference is committed before the region lookup, so it stays saved even if the lookup
	 * after it fails.
	 */
	public void saveSelectedCityId(String cityId) {
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString(SELECTED_CITY_ID, cityId);
		editor.commit();
		// Looks up the region by id and stores its name on the application object; this expects
		// cityId to exist in the region table.
		htApplication.saveCurrentCity(htApplication.getOrmDateBaseHelper()
				.getRegionDao().findById(cityId).getName());

	}

	/**
	 * Read from the app's default preferences, not from the "base_info" file used by userInfo.
	 */
	public String getPushUserId() {
		String pushUserid = PreferenceManager.getDefaultSharedPreferences(
				CommonActivity.this).getString(push_userid, "");
		return pushUserid;
	}

	public String getChannelId() {
		String channelId = PreferenceManager.getDefaultSharedPreferences(
				CommonActivity.this).getString("channel_id", "");
		return channelId;
	}

	/**
	 * Returns true only on the first call ever made against this preference file, and clears the
	 * flag in the same call, so later calls return false.
	 */
	public boolean isFirstIn() {
		boolean isFirst = userInfo.getBoolean(FIRST_IN, true);
		if (isFirst) {
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putBoolean(FIRST_IN, false);
			editor.commit();
		}
		return isFirst;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Counts sends per formatted time string and allows at most four for the same string. The
	 * first call ever stores count 1 and returns 1; later calls with the same string return 2, 3,
	 * 4 and then -1; a new string resets the count and returns 1.
	 */
	public int getSendTime() {
		int result = 1;
		int sendCount = userInfo.getInt(SEND_COUNT, -1);
		String timeNow = DateFormatTool.getFormtTime();
		String time = userInfo.getString(SEND_TIME, "");
		// -1 is the default when no count has been stored yet.
		if (sendCount == -1) {
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putInt(SEND_COUNT, 1);
			editor.putString(SEND_TIME, timeNow);
			editor.commit();
		} else {
			// Checking >= 4 before incrementing caps the stored count at 4; further calls return
			// -1 without writing.
			if (timeNow.equals(time)) {
				if (sendCount >= 4) {
					result = -1;
				} else {
					sendCount++;
					SharedPreferences.Editor editor = userInfo.edit();
					editor.putInt(SEND_COUNT, sendCount);
					editor.commit();
					result = sendCount;
				}
			} else {
				// A different time string starts a new window, storing both the count and the new
				// time.
				sendCount = 1;
				SharedPreferences.Editor editor = userInfo.edit();
				editor.putInt(SEND_COUNT, sendCount);
				editor.putString(SEND_TIME, timeNow);
				editor.commit();
				result = sendCount;
			}
		}
		return result;
	}

	/**
	 * Builds the request directly, not through createRequest, so only the push user id, channel id
	 * and bind status are sent.
	 */
	public void sendPushBindInfos(final CommonActivity commonActivity,
			String status) {
		Log.i("sendPushBindInfos", "send bind info");
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setAction(BaseNetService.PUSH_SEND_BIND_INFO);
		baseRequest.add("userId", getPushUserId());
		baseRequest.add("channelId", getChannelId());
		// status must not be null; exactly "OFF" maps to "0" and every other value maps to "1".
		if (status.equals("OFF")) {
			baseRequest.add("bind_status", "0");
		} else {
			baseRequest.add("bind_status", "1");
		}
		new OtherTask(commonActivity).execute(baseRequest);
	}

	/**
	 * After the default back handling, the exit animation goes to the parent when embedded;
	 * otherwise this screen slides out to the right.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Activity parent = getParent();
		if (parent != null) {
			slideInFromRight(parent);
		} else {
			slideOutToRight(this);
		}
	}

	/**
	 * 确认离开对话框
	 * 
	 * @return
	 */
	protected BaseDialogWindow createQuitDialogWithMessage(final String msg) {
		// The confirm button runs onBackPressed, so leaving through the dialog gets the same exit
		// animation as the back key; the cancel button has no listener.
		BaseDialog.Builder builder = new BaseDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setMessage(msg);
		builder.addButton("确认", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View v) {
						onBackPressed();
						return false;
					}
				});
		builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
		return builder.create();
	}

	/**
	 * 确认离开对话框
	 * 
	 * @return
	 */
	protected BaseDialogWindow createQuitDialog() {
		BaseDialog.Builder builder = new BaseDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setMessage(R.string.warning_quit);
		builder.addButton("确认", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View v) {
						onBackPressed();
						return false;
					}
				});
		builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
		return builder.create();
	}

	/**
	 * After the confirm button is pressed, the optional view is made focusable and asked for
	 * focus; a null view skips this.
	 */
	protected BaseDialogWindow createAlertMessage(String msg, final View view) {
		BaseDialog.Builder builder = new BaseDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setMessage(msg);
		builder.addButton("确定", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View v) {
						if (view != null) {
							view.setFocusable(true);
							view.setFocusableInTouchMode(true);
							view.requestFocus();
						}
						return false;
					}
				});
		return builder.create();
	}

	/**
	 * Returns the last index whose entry equals string. A result of 0 can mean a match at index 0,
	 * no match, or a null argument.
	 */
	protected int countIndex(String string, String[] strings) {
		int theIndex = 0;
		if (string != null && strings != null) {
			for (int index = 0; index < strings.length; index++) {
				if (string.equals(strings[index])) {
					theIndex = index;
				}
			}
			return theIndex;
		}
		return 0;
	}

	public HTApplication getHtApplication() {
		return htApplication;
	}

	/**
	 * Writes the shared static field, so the change is seen by every instance.
	 */
	public void setHtApplication(HTApplication htApplication) {
		CommonActivity.htApplication = htApplication;
	}

	/**
	 * Both choices dismiss the dialog before starting their action; the layout is inflated with a
	 * null parent because the dialog supplies its own.
	 */
	@SuppressLint("InflateParams")
	protected void showUploadHeadImageDialog(final Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_select_photo_dialog, null);
		TextView mCameraView = (TextView) view
				.findViewById(R.id.method_use_camera);
		TextView mAlbumView = (TextView) view
				.findViewById(R.id.method_use_album);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		mCameraView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 调用系统的拍照功能
				String status = Environment.getExternalStorageState();
				// 判断是否有SD卡
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					// The camera path writes a file, so it needs mounted external storage; the
					// gallery path has no such check.
					doTakePhoto();
				} else {
					showToast("没有SD卡");
				}
			}
		});
		mAlbumView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doPickPhotoFromGallery();
			}
		});

		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 拍照获取图片
	 */
	private void doTakePhoto() {
		// Creates the cache directory if needed, then asks the camera to write the full image to a
		// new timestamped file.
		try {
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs();// 创建照片的存储目录
			}
			// Kept in a field so the file can be found, for example by doCropPhoto, when the
			// CAMERA_WITH_DATA result arrives.
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.start_camera_fail));
		}
	}

	/**
	 * Names are unique per millisecond; two calls in the same millisecond produce the same name.
	 */
	protected String getPhotoFileName() {
		return "IMG_ejob_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 从相册中取图片
	 */
	private void doPickPhotoFromGallery() {
		try {
			// No handler for the pick intent throws ActivityNotFoundException, which shows a toast
			// instead.
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.not_found_pick_photo));
		}
	}

	/**
	 * 打开截图界面
	 */
	private Intent getPhotoPickIntent() {
		// Asks the picker to crop to a 1:1, 80x80 image and return it as a bitmap in the result
		// data, not as a file.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());// 输出格式为JPEG
		intent.putExtra("noFaceDetection", true); // no face detection
		return intent;
	}

	/**
	 * Uses PHOTO_PICKED_WITH_DATA as the request code, so a cropped camera photo comes back the
	 * same way as a gallery pick; any exception leads to a toast.
	 */
	protected void doCropPhoto(File f) {
		try {
			final Intent intent = getCropImageIntent(Uri.fromFile(f));
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(getString(R.string.get_head_image_fail));
		}
	}

	/**
	 * Constructs an intent for image cropping. 调用图片剪辑程序
	 * 
	 * @param photoUri
	 * @return
	 */
	protected Intent getCropImageIntent(Uri photoUri) {
		// Same 1:1, 80x80 crop with the bitmap returned in the result data, applied to an image
		// that already exists at photoUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");// photoUri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * 图片压缩
	 * 
	 * 质量压缩，直到图片不大于300kb或质量已降到最低，返回Base64编码的字符串
	 * 
	 * @param image
	 * @return
	 */
	private String compressImage(Bitmap image) {
		// Re-encodes at lower JPEG quality until the result is at most 300 KB, then returns it as
		// Base64. Sizes use integer division, so anything under 301 KB passes. For example, a 5000
		// KB first pass gives 5000/1024 = 4, so quality drops to 100/4 = 25. Each later pass
		// lowers quality by another 10, as long as that leaves it at 0 or more.
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// 计算大概的质量压缩比
		int size = baos.toByteArray().length / 1024;
		// Rescales only when the first pass is 2048 KB or more. For example, 2047 KB gives
		// 2047/1024 = 1, which is not above 1, so quality stays 100; 2048 KB gives 2, so quality
		// becomes 50.
		if (size / 1024 > 1) {
			options = options / (size / 1024);
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// 循环判断 如果压缩后图片是否大于300kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 300 && options >= 10) {
			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 
	 * 上传头像 上传资料请求
	 * 
	 * @param params
	 *            =>
	 *            fileData:图片文本 fileType : 图片类型
	 */
	protected void uploadImage(Bitmap image, Map<String, String> params) {
		// The progress dialog opens before compression, which runs on the calling thread; nothing
		// in this method closes it.
		ProgressDialogUtil.show(CommonActivity.this, "",
				getString(R.string.uploading), true, true);
		// Compression finishes before the request is built, so the Base64 text is ready when the
		// map is filled.
		String fileData = compressImage(image);
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// A non-null params map passed by the caller is changed in place.
		params.put("fileData", fileData);// 图片文本
		params.put("fileType", "jpeg");// 图片类型
		BaseRequest request = createPIDRequest(BaseNetService.MINE_UPLOAD_HEAD_IMAGE);
		// The caller's entries are added after the base parameters, so a caller key with the same
		// name replaces the base value.
		request.getParams().putAll(params);
		new MineAsyncTask(CommonActivity.this).execute(request);
	}

	protected void showConfirmDialog(final String param,
			final CommonActivity commonActivity) {
		// The deletion runs on the commonActivity argument, not necessarily on this instance, and
		// only when the confirm button is pressed.
		BaseDialog.Builder builder = new BaseDialog.Builder(CommonActivity.this);
		builder.setMessage("删除后不可恢复,确认删除吗？");
		builder.setTitle("提示");
		builder.addButton("确认", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View v) {
						commonActivity.delete(param);
						return false;
					}
		});
		builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
		builder.show();
	}

	/**
	 * Empty hook; subclasses override it to act on the param passed by showConfirmDialog.
	 */
	protected void delete(String param) {
	}

	/**
	 * Never returns null. It tries the selected id (which already falls back to CITY_ID), then
	 * DEF_CITY_ID in the open-city table, and finally the city built in memory by getDefCity.
	 */
	public City getUsableCity() {
		City city = null;
		// The DAO is fetched lazily on first use and then reused by this instance.
		if (openCityDao == null)
			openCityDao = htApplication.getOrmDateBaseHelper().getOpenCityDao();
		String selectedCityId = getSelectedCityId();
		if (StringUtil.isNotEmpty(selectedCityId)) {
			city = openCityDao.findById(getSelectedCityId());
		}else if (StringUtil.isNotEmpty(getCityId())) {
			city = openCityDao.findById(getCityId());
		}
		// Covers both an empty stored id and an id that has no row in the open-city table.
		if (city == null) {
			city = openCityDao.findById(DEF_CITY_ID);
			if (city == null) {
				city = getDefCity();
			}
		}
		return city;
	}
	
	/**
	 * Unlike getUsableCity, this has no fallback and returns null when CITY_ID is empty or has no
	 * matching row.
	 */
	public City getLocalCity() {
		City city = null;
		if (openCityDao == null)
			openCityDao = htApplication.getOrmDateBaseHelper().getOpenCityDao();
		if (StringUtil.isNotEmpty(getCityId())) {
			city = openCityDao.findById(getCityId());
		}
		return city;
	}
	
	/**
	 * Built in memory on each call with fixed fields, and not read from the database.
	 */
	public City getDefCity() {
		City city = new City();
		city.setId(DEF_CITY_ID);
		city.setCode("330500");
		city.setName("湖州市");
		city.setCity("湖州市");
		city.setProvinceID("12");
		return city;
	}
	
	/**
	 * Returns a placeholder city with id "0" and an empty code; no province id is set.
	 */
	public City getUnlimit(){
		City unlimit=new City();
		unlimit.setId("0");
		unlimit.setCode("");
		unlimit.setName("不限");
		unlimit.setCity("不限");
		return unlimit;
	}
	
	/**
	 * Empty hook for subclasses.
	 */
	public void selectedUnlimitedFunction(){
		
	}

	/**
	 * commit writes synchronously; a null noticeId is passed straight to putString.
	 */
	public void saveNoticeId(String noticeId) {
		SharedPreferences.Editor edit = userInfo.edit();
		edit.putString(SP_KEY_NOTICE_ID, noticeId);
		edit.commit();
	}

	/**
	 * Defaults to null, unlike the other string getters here, which default to "".
	 */
	public String getNoticeId() {
		String noticeId = userInfo.getString(SP_KEY_NOTICE_ID, null);
		return noticeId;
	}
	
}
