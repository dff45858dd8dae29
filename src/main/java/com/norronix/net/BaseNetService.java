/*
 * Holds the action codes and endpoint URLs that the networking tasks share. When the class loads,
 * it reads the jobsite.server system property once. If the property is set, each host base becomes
 * that value plus the /JobHunting or /JobHunting-xy context; otherwise each base keeps its
 * built-in default. Every URL constant is one of those bases joined with a path, so changing the
 * property after class load does not change them. Tasks such as InformationTask switch on the int
 * code carried by a request, and EducationExpAsyncTask reads HOST_PORT to build its URLs.
 */
package com.norronix.net;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Only static members. The int codes are compile-time constants, so Java copies them into the
 * classes that use them, and changing a value means recompiling those classes. The String URLs
 * depend on a system property, so they are not compile-time constants and are computed once during
 * class initialisation.
 */
public class BaseNetService {

	// 服务器地址（如 http://127.0.0.1:8080），由系统属性 jobsite.server 指定时替换下面各主机
	private static final String SERVER = System.getProperty("jobsite.server");

	// 调试--主机端口
	public static final String HOST_PORT_DEUG = SERVER != null ? SERVER + "/JobHunting" : "http://www.talentsite.example/JobHunting";
	// 太原--主机端口
	public static final String HOST_PORT_TAIYUAN = SERVER != null ? SERVER + "/JobHunting" : "http://www.talentsite.example/JobHunting";
	/**
	 * Base for every URL on the /JobHunting-xy context. With jobsite.server set to a value S, it
	 * becomes S + "/JobHunting-xy". Its default host differs from the defaults of the three
	 * /JobHunting bases.
	 */
	public static final String HOST_PORT_XY = SERVER != null ? SERVER + "/JobHunting-xy" : "http://203.0.113.10:8082/JobHunting-xy";
	
	// 外网--项目服务器
	public static final String HOST_PORT = SERVER != null ? SERVER + "/JobHunting" : "http://www.jobsite.example:9050/JobHunting";

	/**
	 * Process-wide map from string keys to Apache HttpClient request objects, and the only mutable
	 * state in this class. The synchronizedMap wrapper locks the map for each single get, put or
	 * remove. A check-then-act sequence, or an iteration over keySet or values, must still hold
	 * synchronized(httpRequestBases) to stay consistent across threads.
	 */
	public static Map<String, HttpRequestBase> httpRequestBases = Collections
			.synchronizedMap(new HashMap<String, HttpRequestBase>());

	// ----------------------------------行为代码定义------------------------------------
	/**
	 * 获取工作列表
	 */
	public static final int GET_WORK_LIST = 8;
	/**
	 * 更新数据及资源文件
	 */
	public static final int UPDATE_DATA = 1002;
	/**
	 * The value 1001 falls in the same 100x group as UPDATE_DATA (1002) and GET_AD_URL (1003).
	 */
	public static final int startup = 1001;

	/**
	 * Code 23; URL_GET_APK_VERSON, built further down on HOST_PORT_XY, carries the same name.
	 */
	public static final int GET_APK_VERSON = 23;

	// 秀员工相关
	public static final int ST_JOB_GET_GUESS_JOB_LIST = 18;
	/**
	 * Together with 18, 21 and 22, these codes fill the contiguous range 18 to 22; the same-named
	 * URLs URL_DELE_JOB_WANT and URL_ADD_JOB_WANT sit on the -xy context.
	 */
	public static final int XY_JOBWANT_DELE = 19;
	public static final int XY_JOBWANT_ADD = 20;
	public static final int XY_JOBUNWORK_ONE = 21;
	public static final int ST_JOB_GET_POSITION_LIST = 22;

	// 添加求职意向
	public static final String URL_ADD_JOB_WANT = HOST_PORT_XY
			+ "/mine/addWantJob";
	// 删除求职意向
	public static final String URL_DELE_JOB_WANT = HOST_PORT_XY
			+ "/mine/deleteWantJob";
	/**
	 * No trailing slash, unlike the detail prefixes further down that end in '/' so an id can be
	 * appended. Like every HOST_PORT_XY URL, it follows the jobsite.server override.
	 */
	public static final String URL_GUESS_JOB_ST = HOST_PORT_XY
			+ "/data/getPositionInfo";
	public static final String URL_GUESS_POSITION_ST = HOST_PORT_XY
			+ "/data/positionList";
	// ----------------其他---------------------

	public static final int OTHER_JOB_GET_GUESS_JOB_LIST = 2;
	/**
	 * An _ADD code names the follow-up request that loads more rows for a list already shown, as
	 * the pull-to-load notes on the JOB_ codes below say; here 3 follows 2.
	 */
	public static final int OTHER_JOB_GET_GUESS_JOB_LIST_ADD = 3;
	public static final int OTHER_JOB_GET_JOB_DETAIL = 4;
	/**
	 * The OTHER_ URLs are built on HOST_PORT, not HOST_PORT_XY, so they use the /JobHunting
	 * context.
	 */
	public static final String OTHER_URL_GUESS_JOB = HOST_PORT
			+ "/position/guess";
	/**
	 * Same string as URL_LOCAL_JOB and URL_SEARCH_BY_KEY_WORDS, since all three join HOST_PORT
	 * with /position/search.
	 */
	public static final String OTHER_URL_LOCAL_JOB = HOST_PORT
			+ "/position/search";
	/**
	 * Prefix ending in '/' so an id can be appended directly: OTHER_URL_JOB_DETAIL + "42" yields
	 * HOST_PORT + "/position/42".
	 */
	public static final String OTHER_URL_JOB_DETAIL = HOST_PORT
			+ "/position/";
	/**
	 * Also a '/'-terminated prefix for an appended id; it differs from OTHER_URL_COMPANY_DETAIL
	 * only by /position versus /common.
	 */
	public static final String OTHER_URL_COMPANY_JOB = HOST_PORT
			+ "/position/enterprise/";
	public static final String OTHER_URL_COMPANY_DETAIL = HOST_PORT
			+ "/common/enterprise/";

	/**
	 * 11 and 12 form a list and load-more pair, as do 14 and 15.
	 */
	public static final int ZMD_JOB_GET_LOCAL_JOB_LIST = 11;
	public static final int ZMD_JOB_GET_LOCAL_JOB_LIST_ADD = 12;
	public static final int ZMD_SEARCH_JOB_LIST_WORD = 14;
	public static final int ZMD_SEARCH_JOB_LIST_ADD = 15;

	// ----------------------------------（首页）------------------------------------
	/** 获取广告URL **/
	public static final int GET_AD_URL = 1003;

	// -----------------------------------------（注册，登录）
	// ----------------------------------------
	/** 第三方登录 **/
	public static final int THIRD_PADT_USER_LOGIN = 1701;
	/**
	 * 用户登录
	 */
	public static final int USER_LOGIN = 1501;

	/**
	 * 用户注册——注册验证码获取
	 */
	public static final int USER_REGISTER_GETCODE = 1502;

	/**
	 * 注册提交请求
	 */
	public static final int USER_REGISTER = 1503;

	/**
	 * 验证码校验
	 */
	public static final int USER_VERIFY_CODE = 1510;

	/**
	 * 找回密码-通过邮箱找回密码
	 */
	public static final int USER_FIND_PASSWORD_BY_EMAIL = 1504;

	/**
	 * 找回密码-通过手机号找回密码-获取验证码
	 */
	public static final int USER_FIND_PASSWORD_BY_PHONE_GETCODE = 1505;

	/**
	 * 找回密码-通过手机号找回密码
	 */
	public static final int USER_FIND_PASSWORD_BY_PHONE = 1506;

	/**
	 * 意见反馈
	 */
	public static final int USER_FEEDBACK = 1507;

	/**
	 * 修改密码
	 */
	public static final int USER_CHANGE_PASSWORD = 1508;

	/**
	 * 注冊驗證碼獲取 EMAIL
	 */
	public static final int USER_REGISTER_EMAIL_GETCODE = 1512;

	/**
	 * 登出
	 */
	public static final int USER_LOGOUT = 1511;

	/**
	 * 校验验证码
	 */
	public static final int USER_CHECK_CHECKCODE = 1513;

	/**
	 * 获取用户登录后访问的URL
	 */
	public static final int USER_GET_LOGIN_URL = 1514;

	// ----------------------------- URL -----------------------------
	public static final String URL_USER_LOGIN = HOST_PORT_XY + "/mine/login";

	/**
	 * Third-party login uses the /JobHunting context, while URL_USER_LOGIN above uses the -xy one.
	 */
	public static final String THIRD_PART_LOGIN_URL = HOST_PORT + "/login/user/third";
	/**
	 * 注册验证码获取
	 */
	public static final String URL_USER_GETCODE = HOST_PORT
			+ "/register/personal/code";

	/**
	 * 系统通知
	 */
	public static final String URL_NOTIFICATION = HOST_PORT_XY
			+ "/mine/sysNotice";

	/**
	 * 获取首页图片、模块、菜单
	 */
	public static final String URL_GET_INDEX_IMAGE_DATA = HOST_PORT_XY
			+ "/common/homePageImg";

	/**
	 * 获取就业信息
	 */
	public static final String URL_GET_JOB_UNWORK_dETAIL = HOST_PORT_XY
			+ "/data/getEmploymentInfo";

	/*
	 * 杭州本地服务职信息列表
	 */
	public static final String URL_HZ_ZIXUN = HOST_PORT_XY + "/info/list";
	/*
	 * 杭州本地服务职信息
	 */
	public static final String URL_HZ_ZIXUN_DETAIL = HOST_PORT_XY + "/info/";

	/*
	 * 秀员工首页搜索
	 */
	public static final String URL_SEARCHS_GUESS = HOST_PORT
			+ "/search/position/guess";

	/*
	 * 杭州本地服务获取验证码
	 */
	public static final int USER_HZ_CHECKCODE = 2401;

	public static final String URL_USER_EMAIL_GETCODE = HOST_PORT
			+ "/register/email/code";

	/**
	 * 投递职位
	 */
	public static final int APPLAY_USER_JOB = 10;

	/**
	 * Targets the -xy server's /mine path; APPLAY_USER_JOB (10) above shares its purpose.
	 */
	public static final String URL_USER_APPLY_JOB = HOST_PORT_XY
			+ "/mine/deliverPosition";

	/**
	 * 搜索职位
	 */
	public static final String URL_GET_SEARCH_RESULT_JOB = HOST_PORT_XY
			+ "/common/search";

	/**
	 * 获取工作
	 */
	public static final String URL_GET_WORK_LIST = HOST_PORT_XY
			+ "/common/getWorkList";

	/**
	 * Prefix ending in '/' on HOST_PORT: URL_APPLY_JOB + "5" gives HOST_PORT +
	 * "/userPosition/positionApplyHistory/personal/5".
	 */
	public static final String URL_APPLY_JOB = HOST_PORT
			+ "/userPosition/positionApplyHistory/personal/";

	/**
	 * Differs from OTHER_URL_GUESS_JOB in both base and path: the -xy context with /common/guess,
	 * versus /JobHunting with /position/guess.
	 */
	public static final String URL_GUESS_JOB = HOST_PORT_XY
			+ "/common/guess";

	/**
	 * Built on HOST_PORT, although the neighbouring job URLs use HOST_PORT_XY.
	 */
	public static final String URL_LOCAL_JOB = HOST_PORT
			+ "/position/search";

	/**
	 * Only /common/ follows the base, so an appended id becomes the whole last path segment: + "9"
	 * gives HOST_PORT_XY + "/common/9".
	 */
	public static final String URL_JOB_DETAIL = HOST_PORT_XY
			+ "/common/";

	/**
	 * Holds the same string as URL_COMPANY_JOB below: both join HOST_PORT_XY with
	 * /common/enterprise/ and take an appended id.
	 */
	public static final String URL_COMPANY_DETAIL = HOST_PORT_XY
			+ "/common/enterprise/";

	public static final String URL_COMPANY_JOB = HOST_PORT_XY
			+ "/common/enterprise/";

	/**
	 * 创建简历
	 */
	public static final String URL_CREATE_SUME = HOST_PORT_XY
			+ "/mine/createMyResume";

	/**
	 * 修改简历
	 */
	public static final String URL_MODEFAIL_SUME = HOST_PORT_XY
			+ "/mine/updateResume";

	// -------------------------------（我）--------------------------------
	public static final int MINE_GET_JOB_APPLY_HISTORY = 1601;
	public static final int MINE_GET_INVITE_HISTORY = 1602;
	public static final int MINE_GET_VIEWED_HISTORY = 1603;
	public static final int MINE_GET_FAVORITE = 1604;
	public static final int MINE_GET_MESSAGE_HISTORY = 1605;
	public static final int MINE_GET_WHO_SEE_ME_HISTORY = 1606;
	/**
	 * 1607 is the load-more partner of 1606. The other partners follow as 1608 for 1601, 1609 for
	 * 1602, 1610 for 1603, 1611 for 1604 and 1612 for 1605.
	 */
	public static final int MINE_GET_WHO_SEE_ME_HISTORY_ADD = 1607;
	public static final int MINE_GET_JOB_APPLY_HISTORY_ADD = 1608;
	public static final int MINE_GET_INVITE_HISTORY_ADD = 1609;
	public static final int MINE_GET_VIEWED_HISTORY_ADD = 1610;
	public static final int MINE_GET_FAVORITE_ADD = 1611;
	public static final int MINE_GET_MESSAGE_HISTORY_ADD = 1612;
	/**
	 * The read and single-delete message URLs below contain a literal {msgStatusID}. It is not a
	 * String.format specifier and must be replaced with the id before the request is sent.
	 */
	public static final int MINE_READ_MESSAGE = 1613;
	public static final int MINE_DELETE_MESSAGE = 1614;
	public static final int MINE_GET_MY_INFO = 1615;
	public static final int MINE_DEL_FAVORITE_JOB = 1616;
	public static final int MINE_UPLOAD_HEAD_IMAGE = 1617;
	public static final int MINE_DELETE_MESSAGE_BY_SINGLE = 1618;
	/**
	 * URL_MINE_GET_SECRET_KEY on HOST_PORT carries the same name.
	 */
	public static final int MINE_GET_SECRET_KEY = 1619;

	/**
	 * 获取到访记录
	 */
	public static final String URL_MINE_GET_WHO_SEE_ME_HISTORY = HOST_PORT_XY
			+ "/mine/viewedHistory";
	/**
	 * 获取浏览记录
	 */
	public static final String URL_MINE_GET_VIEWED_HISTORY = HOST_PORT_XY
			+ "/mine/browseHistory";
	/**
	 * 获取账号信息
	 */
	public static final String URL_GET_ACCOUNT_DETAIL = HOST_PORT_XY
			+ "/mine/getAccountInfo";

	/**
	 * 获取详细简历
	 */
	public static final String URL_GET_ACCOUNT_DETAIL_ADD = HOST_PORT_XY
			+ "/mine/getMyResumeDetail";

	/**
	 * “我”界面，获取个人信息
	 */
	public static final String URL_MINE_GET_MY_INFO = HOST_PORT + "/mine/myCenter";

	/**
	 * 获取秘钥信息（SecretKey）
	 */
	public static final String URL_MINE_GET_SECRET_KEY = HOST_PORT
			+ "/mine/getSecretKey";

	/**
	 * 删除消息
	 */
	public static final String URL_MINE_DELETE_MESSAGE = HOST_PORT
			+ "/message/msg/batch/delete";

	/**
	 * 阅读消息
	 */
	public static final String URL_MINE_READ_MESSAGE = HOST_PORT
			+ "/message/msg/read/{msgStatusID}";

	/**
	 * 根据ID删除
	 */
	public static final String URL_MINE_DELETE_MESSAGE_BY_SINGLE = HOST_PORT
			+ "/message/msg/delete/{msgStatusID}";

	/**
	 * 上传头像
	 */
	public static final String URL_MINE_UPLOAD_HEAD_IMAGE = HOST_PORT_XY
			+ "/mine/uploadImg";

	/**
	 * 删除收藏职位
	 */
	public static final String URL_MINE_DEL_FAVORITE_JOB = HOST_PORT_XY
			+ "/mine/deletePosition";

	/**
	 * 获取消息历史记录
	 */
	public static final String URL_MINE_GET_MESSAGE_HISTORY = HOST_PORT
			+ "/message/msgHistory";

	/**
	 * 获取面试邀请历史记录
	 */
	public static final String URL_MINE_GET_INVITE_HISTORY = HOST_PORT_XY
			+ "/mine/getAuditionInfo";

	/**
	 * 获取投递历史记录
	 */
	public static final String URL_MINE_GET_JOB_APPLY_HISTORY = HOST_PORT_XY
			+ "/mine/getDeliverPositions";

	/**
	 * 获取收藏职位列表记录
	 */
	public static final String URL_MINE_GET_FAVORITE = HOST_PORT_XY
			+ "/mine/getFavoritePositions";

	/**
	 * 获取注册用APPCODE
	 */
	public static final String URL_USER_GET_APPCODE = HOST_PORT + "/start/appCode";

	/**
	 * 注册用户信息
	 */
	public static final String URL_USER_REGISTER = HOST_PORT + "/register/profile";

	/**
	 * 找回密码-通过邮箱找回密码
	 */
	public static final String URL_USER_FIND_PASSWORD_BY_EMAIL = HOST_PORT
			+ "/register/personal/reset/email";

	/**
	 * 找回密码-通过手机号找回密码-获取验证码
	 */
	public static final String URL_USER_FIND_PASSWORD_GETCODE = HOST_PORT
			+ "/user/verify/getCode";

	/**
	 * 找回密码-通过手机号找回密码
	 */
	public static final String URL_USER_FIND_PASSWORD_BY_PHONE = HOST_PORT
			+ "/register/personal/reset/phone";

	/**
	 * 意见反馈
	 */
	public static final String URL_USER_FEEDBACK = HOST_PORT
			+ "/about/feedback";

	/**
	 * 修改密码
	 */
	public static final String URL_ACCOUNT_MODIFY_PASSWORD = HOST_PORT_XY
			+ "/mine/updatePassword";

	/**
	 * 用户注销
	 */
	public static final String URL_USER_LOGOUT = HOST_PORT
			+ "/user/logout/{pid}";

	/**
	 * <b>seekemployee</b><br>
	 * 获取资讯列表(ZX)
	 */
	public static final int USER_ZX_CHECKCODE = 0;

	/**
	 * <b>seekemployee</b><br>
	 * 获取资讯列表(ZX，加载更多)
	 */
	public static final int USER_ZX_CHECKCODE_ADD = 1;

	/**
	 * 一下几个为秀员工部分
	 */
	public static final int SEARCH_GET_HOT_SEARCH = 1402;

	/**
	 * Load-more partner of SEARCH_GET_HOT_SEARCH (1402).
	 */
	public static final int SEARCH_GET_HOT_SEARCH_ADD = 1403;

	public static final String URL_SEARCH_GET_HOT_SEARCH = HOST_PORT
			+ "/search/hot/keyword";

	public static final int USER_SUME_INFO = 5;

	public static final int USER_SUME_INFO_DETAIL = 6;

	/**
	 * <b>seekemployee</b><br>
	 * 获取资讯详情(ZX)
	 */
	public static final int USER_ZX_INFOMATION_DETAIL = 16;

	/**
	 * 获取首页头部图片URL
	 */
	public static final int INDEX_GET_HEAD_IMAGE_URL = 1801;

	/**
	 * <b>seekemployee</b><br>
	 * 获取公司职位列表
	 */
	public static final int JOB_GET_COMPANY_JOB_LIST = 1206;

	/**
	 * <b>seekemployee</b><br>
	 * 获取公司职位列表(下拉加载)
	 */
	public static final int JOB_GET_COMPANY_JOB_LIST_ADD = 2107;

	/**
	 * <b>seekemployee</b><br>
	 * 获取同城职位的数据
	 */
	public static final int JOB_GET_LOCAL_JOB_LIST = 1202;

	/**
	 * <b>seekemployee</b><br>
	 * 获取同城职位的数据(下拉加载)
	 */
	public static final int JOB_GET_LOCAL_JOB_LIST_ADD = 1207;

	/**
	 * <b>seekemployee</b><br>
	 * 【根据关键字查询职位】
	 */
	public static final int SEARCH_SEARCH_BY_KEYWORD = 1401;

	// search keywords
	public static final String URL_SEARCH_BY_KEY_WORDS = HOST_PORT
			+ "/position/search";

	/**
	 * <b>seekemployee</b><br>
	 * 职位搜索联想
	 */
	public static final int JOB_SEARCH_JOB_GUESS = 1208;

	/**
	 * <b>seekemployee</b><br>
	 * 添加关注职位
	 */
	public static final int JOB_POST_ADD_TO_FAVORITE = 1205;

	/**
	 * Small-number favourite code, separate from JOB_POST_ADD_TO_FAVORITE (1205); URL_COOLECT_JOB
	 * below is the matching -xy endpoint.
	 */
	public static final int TABS_JOB_POST_ADD_TO_FAVORITE = 7;

	// 添加关注职位
	public static final String URL_COOLECT_JOB = HOST_PORT_XY
			+ "/mine/collectPosition";

	// push
	// 推送工作
	public static final int PUSH_JOBS = 1512;
	public static final String URL_PUSH_JOBS = HOST_PORT + "/position/onemore/detail";

	/**
	 * <b>seekemployee</b><br>
	 * 推送json相关绑定
	 */
	public static final String URL_PUSH_SEND_BIND_INFO = HOST_PORT
			+ "/push/client/bindInfo";
	public static final int PUSH_SEND_BIND_INFO = 1513;

	/**
	 * <b>seekemployee</b><br>
	 * 获取猜你喜欢的数据(初始化)
	 */
	public static final int JOB_GET_GUESS_JOB_LIST_INIT = 1199;

	/**
	 * <b>seekemployee</b><br>
	 * 获取猜你喜欢的数据
	 */
	public static final int JOB_GET_GUESS_JOB_LIST = 1201;

	/**
	 * <b>seekemployee</b><br>
	 * 获取猜你喜欢的数据(下拉加载)
	 */
	public static final int JOB_GET_GUESS_JOB_LIST_ADD = 12012;

	// -- 全部热搜词 --
	public static final int GET_ALL_SEARCH_WORDS = 2001;
	/**
	 * Full hot-word list at /systemUtil/hotWords, a different path from URL_HOTWORD's
	 * /hot/hotWords.
	 */
	public static final String URL_ALL_SEARCH_WORDS = HOST_PORT
			+ "/systemUtil/hotWords";

	// -- 热词 --
	public static final String URL_HOTWORD = HOST_PORT + "/hot/hotWords";

	// -- 获取开通城市--
	public static final int GET_OPEN_CITY = 2200;
	public static final String URL_GET_OPEN_CITY = HOST_PORT
			+ "/openCity/list";

	/**
	 * <b>seekemployee</b><br>
	 * 获取职位详情
	 */
	public static final int JOB_GET_JOB_DETAIL = 1203;

	/**
	 * <b>seekemployee</b><br>
	 * 提交职位申请
	 */
	public static final int JOB_POST_APPLY_POSITION = 1204;

	/**
	 * 获取公司详情
	 */
	public static final int JOB_GET_COMPANY_DETAIL = 1209;

	/**
	 * 热门职位
	 */
	public static final int HOT_JOB = 1200;

	// 个人资料表
	public static final int RESUME_GET_RESUME_LIST = 1301;

	/**
	 * 找回密码-校验手机验证码
	 */
	public static final String URL_USER_CHECK_CHECKCODE = HOST_PORT
			+ "/register/personal/reset/phone/verify";

	/**
	 * 获取字典数据
	 */
	public static final String URL_COMPANY_PRO = HOST_PORT_XY
			+ "/common/getDictionary";

	/**
	 * 获取附近职位列表
	 */
	public static final String URL_LIST_LOCAL_JOB = HOST_PORT_XY
			+ "/common/nearList";

	/**
	 * 获取应用更新信息
	 */
	public static final String URL_GET_APK_VERSON = HOST_PORT_XY
			+ "/common/updateApp";

	/**
	 * 用户注册
	 */
	public static final String URL_USER_VERIFY_CODE = HOST_PORT_XY
			+ "/mine/register";

	/**
	 * 通知
	 */
	public static final String URL_INFORM_GET_CONTENT = HOST_PORT
			+ "/notice/list";

	/**
	 * 修改邮箱
	 */
	public static final int ACCOUNT_MODIFY_EMAIL = 1901;
	/**
	 * The email and mobile updates share the /user/personal/update/ prefix on HOST_PORT and end in
	 * /email and /phone.
	 */
	public static final String URL_ACCOUNT_MODIFY_EMAIL = HOST_PORT
			+ "/user/personal/update/email";

	/**
	 * 修改手机
	 */
	public static final int ACCOUNT_MODIFY_MOBILE = 1902;
	public static final String URL_ACCOUNT_MODIFY_MOBILE = HOST_PORT
			+ "/user/personal/update/phone";

	/**
	 * 修改密码
	 */
	public static final int ACCOUNT_MODIFY_PASSWORD = 1903;

	/**
	 * 修改密码-获取验证码
	 */
	public static final int USER_MODIFY_PASSWORD_GETCODE = 1904;

	/**
	 * 获取通知内容
	 */
	public static final int INFORM_GET_CONTENT = 2101;

	/**
	 * 1101 to 1103 form one hot-data group with GET_HOT_REGION.
	 */
	public static final int HOT_GET_HOT_POSITION_NAME_LIST = 1101;

	public static final int HOT_SAVE_HOT_WORDS = 1102;

	/**
	 * 获取热门地区
	 */
	public static final int GET_HOT_REGION = 1103;

	/**
	 * 获取网上招聘会列表
	 */
	public static final String URL_ONLINE_FAIR = HOST_PORT_XY
			+ "/job/getOnlineFair";

	/**
	 * 获取网上招聘会详情列表
	 */
	public static final String URL_OnLINE_POSITION_FAIR = HOST_PORT_XY
			+ "/job/getOnlinePosition";

	/**
	 * 获取地址招聘会列表
	 */
	public static final String URL_OFFLINE_FAIR = HOST_PORT_XY
			+ "/job/getOfflineFair";

	/**
	 * 获取地址招聘会详情列表
	 */
	public static final String URL_OFFLINE_POSITION_FAIR = HOST_PORT_XY
			+ "/job/getOfflinePosition";
	
	/**
	 * 获取附近招聘信息
	 */
	public static final int JOB_GET_MAP_LIST = 2301;
	/**
	 * The map list and map search URLs both sit under /position on HOST_PORT.
	 */
	public static final String URL_JOB_GET_MAP_LIST = HOST_PORT + "/position/nearList";
	
	//地图搜索职位
	public static final int JOB_GET_MAP_SEARCH = 2300;
	public static final String URL_JOB_GET_MAP_SEARCH = HOST_PORT + "/position/map/search";

	// 地图搜索职位(下拉)
	public static final int JOB_GET_MAP_LIST_ADD = 2302;
	
	
	//分享职位
	public static final int SHARE_POSITION = 2400;
	/**
	 * The normal share URL uses the -xy context; the other uses HOST_PORT with a fixed ;id=1
	 * matrix parameter after the path.
	 */
	public static final String URL_SHARE_POSITION_normal = HOST_PORT_XY + "/mine/share";
	public static final String URL_SHARE_POSITION_other = HOST_PORT + "/mine/share;id=1";
	
	// 学习资讯
	public static final String URL_STUDY_ZX = HOST_PORT_TAIYUAN + "/home/information";
}
