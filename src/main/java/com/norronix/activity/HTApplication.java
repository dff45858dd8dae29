/*
 * Keeps app-wide state and starts the shared services when the process starts. In onCreate it
 * opens the "base_info" preferences, starts user info, the image loader and push, publishes the
 * static instance and restores the saved city. It then starts location updates. Each location
 * result is written to preferences and sent as a sticky broadcast, which the city screens pick up.
 * The database helper is created on first use. The job-function list is built once from it and
 * cached in a static field.
 */
package com.norronix.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerBase;
import com.baidu.android.pushservice.PushManager;
import com.norronix.db.OrmDateBaseHelper;
import com.norronix.util.UserInfoUtil;
import com.model.db.Function;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

/**
 * 继承自Application作为全局的上下文获取,主要方法用于初始化
 */
public class HTApplication extends Application {

	private static final String TAG = HTApplication.class.getSimpleName();

	public static final String APPCODE = "APP_CODE";
	private SharedPreferences userInfo;
	private String pid = "057110000001";
	private String securityKey = "";

	/**
	 * Null until onCreate reaches the assignment below; there is one per process, because the
	 * framework creates the Application only once.
	 */
	public static HTApplication mInstance = null;

	public final static String INTENT_LOACATION = "INTENT_LOCATION";
	public static final String LOCATION_RESULT = "LOCATION_RESULT";
	private OrmDateBaseHelper ormDateBaseHelper;
	/**
	 * Static cache filled by the first getTopFunctions call and never cleared here, so later
	 * database changes are not seen.
	 */
	public static List<Function> topFunctions = null;// 职业分类，数组

	public Vibrator mVibrator01;
	public static DisplayMetrics dm = null;
	public static String currentCity = "";

	public static final String BAIDU_API_KEY = "api_key";

	public double mLatitude;
	public double mLongitude;
	private String mAddress;

	private LocationManagerBase mLocationManager;
	private AMapLocationListener mListener;
	/**
	 * Static, so every screen shares one selected-tab index for the life of the process.
	 */
	private static int currentTab;

	public static int getCurrentTab() {
		return currentTab;
	}

	public static void setCurrentTab(int currentTab) {
		HTApplication.currentTab = currentTab;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// userInfo must be set here before saveSelectedCityId can be called.
		userInfo = getSharedPreferences("base_info", Context.MODE_PRIVATE);
		UserInfoUtil.init(this);
		initImageLoader(this);
		PushManager.startWork(this, 0, BAIDU_API_KEY);
		// Assigned after UserInfoUtil.init, initImageLoader and PushManager.startWork, so
		// getHTApplicationInstance returns null to anything those calls run.
		mInstance = this;
		// getCurrentCity falls back to "湖州市" when nothing was saved, so a fresh install starts
		// with that name in currentCity.
		String savedCity = getCurrentCity();
		if (savedCity != null) {
			currentCity = savedCity;
		}
		// 定位：每次结果存入 GPS 偏好（无定位时为 ""），并以粘性广播带上所在城市代码，
		// 之后注册的界面也能收到最近一次结果
		mListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				// Error code 0 counts as a fix. On any other code the coordinates and address are
				// still copied into the fields, but an empty GPS string and an empty city code are
				// stored and sent.
				boolean located = location.getErrorCode() == 0;
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				mAddress = location.getAddress();
				// Stored as "longitude,latitude", for example "120.1,30.2"; commit writes
				// synchronously before the broadcast goes out.
				userInfo.edit().putString(CommonActivity.GPS_INFO,
						located ? mLongitude + "," + mLatitude : "").commit();
				// The broadcast is sticky, so a receiver registered later, such as a city screen
				// in onResume, is handed the latest result at once.
				sendStickyBroadcast(new Intent(INTENT_LOACATION).putExtra(
						LOCATION_RESULT, located ? location.getCityCode() : ""));
			}
		};
		mLocationManager = new LocationManagerBase();
		mLocationManager.setLocationListener(mListener);
		mLocationManager.startLocation();

	}

	public static HTApplication getHTApplicationInstance() {
		return mInstance;
	}

	/**
	 * Lazy and unsynchronized: the first call creates the helper for "data.db" at schema version
	 * 1, and later calls reuse that same object.
	 */
	public OrmDateBaseHelper getOrmDateBaseHelper() {
		if (ormDateBaseHelper == null) {
			ormDateBaseHelper = new OrmDateBaseHelper(this, "data.db", null, 1);
		}
		return ormDateBaseHelper;

	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	/**
	 * Puts a "不限" placeholder (empty code, id 0) at index 0 of the list the DAO returned. Real
	 * classifications therefore start at index 1.
	 */
	private List<Function> getParentFunctions() {
		List<Function> functions = getOrmDateBaseHelper().getFunctionDao()
				.getFsClassIfy();
		Function f = new Function();
		f.setName("不限");
		f.setCode("");
		f.setId(0);
		f.setType("CLASSIFY");
		functions.add(0, f);
		return functions;
	}

	public List<Function> getTopFunctions() {
		if (topFunctions == null) {

			topFunctions = getParentFunctions();

			if (topFunctions != null && topFunctions.size() > 2) {
				getOrmDateBaseHelper()
						.getFunctionDao().findChildrenByName(
								topFunctions.get(2).getName());
			}

		}

		// subList over the full range is a view backed by the cached list, so changes made through
		// it also change topFunctions.
		return topFunctions.subList(0, topFunctions.size());
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getAddress() {
		return mAddress;
	}

	/**
	 * Uses the separate "currentCity" preferences file, key "city", and also updates the static
	 * field, so getCurrentCity and currentCity agree afterwards.
	 */
	public void saveCurrentCity(String name) {

		currentCity = name;
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"currentCity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("city", name);
		editor.commit();

	}

	/**
	 * Writes to userInfo, so it may only be called after onCreate has assigned it.
	 */
	public void saveSelectedCityId(String cityId){
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("SELECTED_CITY_ID", cityId);
		editor.commit();
	}
	
	public String getCurrentCity() {

		SharedPreferences mySharedPreferences = getSharedPreferences(
				"currentCity", Context.MODE_PRIVATE);

		String city = mySharedPreferences.getString("city", "湖州市");

		return city;
	}

	/**
	 * Must run before ImageLoader is used. The disk cache is 50*1024*1024 = 52,428,800 bytes.
	 * Thread priority is NORM_PRIORITY-2 = 3. LIFO loads the most recently requested image first,
	 * and only one decoded size per image stays in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

}
