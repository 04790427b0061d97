/*
 * Holds settings shared across the whole app process as static state. These include the server
 * base address, the logged-in user model, the page size, flags for hidden sections and changed
 * cities, and image-loading presets. It also holds string keys for feedback fields, broadcast
 * actions and request addresses. The base address is read once from the zhiyingguan.server system
 * property, or a built-in default when that property is absent. Each address in Urls is that base
 * plus a service path, fixed at class initialization, so setting the property later changes none
 * of them. The mutable fields are plain public statics, so every reader and writer shares one
 * unsynchronized copy per process.
 */
package torteno.cn.zhiyingguan.constant;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

import torteno.cn.zhiyingguan.model.UserInfoModel;

/**
 * Only static members and nested constant holders, so callers use it without creating an instance.
 */
public class AppConfig {
	
	/**
	 * Read a single time when the class initializes; a property set after that has no effect on
	 * this value or on any Urls entry.
	 */
	public final static String ZHI_YIN_GUAN = System.getProperty("zhiyingguan.server", "http://192.168.0.103:8181/torteno");
	
	/**
	 * Stays null until something assigns it, so a reader must allow for null.
	 */
	public static UserInfoModel data;
	
	public static final int SIZE = 10;//每页显示数量
	
	/**
	 * The visibility flags start true and the city-change flags start false. Because they are
	 * static, a value written by one screen is seen by every other screen until the process ends.
	 */
	public static boolean home_is_hide = true;
	public static boolean hot_is_hide = true;
	public static boolean recommend_is_hide = true;
	public static boolean hot_zh_is_hide = true;
	public static boolean hot_pj_is_hide = true;
	public static boolean hot_xq_is_hide = true;
	public static boolean recommend_zh_is_hide = true;
	public static boolean recommend_pj_is_hide = true;
	public static boolean recommend_xq_is_hide = true;

	public static boolean hot_zh_city_change = false;
	public static boolean hot_pj_city_change = false;
	public static boolean hot_xq_city_change = false;
	public static boolean recommend_zh_city_change = false;
	public static boolean recommend_pj_city_change = false;
	public static boolean recommend_xq_city_change = false;
	
	public static boolean FLAG_CITY = true;

	/**
	 * One shared mutable list that starts empty and is never replaced here, so its contents
	 * persist between uses unless a caller clears it.
	 */
	public static List<Integer> selectPositionCategoryModel_List = new ArrayList<Integer>();
	
	/**
	 * 微信分享类型
	 */
	public static String WX_SHARE_TYPE ;

	/**
	 * 热门城市当前选择项
	 */
	public static int HOT_CITY_SELECT = 0;
	
	/**
	 * 不使用内存缓存
	 */
	public static ImageOptions imageOptions = new ImageOptions.Builder()
			.setFadeIn(true) // 淡入效果
			.setUseMemCache(false) // 内存缓存
			.build();
	
	/**
	 * 使用内存缓存
	 */
	public static ImageOptions memCacheImageOptions = new ImageOptions.Builder()
			.setFadeIn(true) // 淡入效果
			.setUseMemCache(true) // 内存缓存
			.build();

	/**
	 * Keys for the feedback text, the phone number and three photo slots. They are compile-time
	 * constants, so they can be read without an instance of the enclosing class.
	 */
	public class Shared_Name {
		public static final String OPINION_FEED_TEXT = "opinion_feed_text";
		public static final String OPINION_FEED_PHONE = "opinion_feed_phone";
		public static final String OPINION_FEED_PHOTO_1 = "opinion_feed_photo_1";
		public static final String OPINION_FEED_PHOTO_2 = "opinion_feed_photo_2";
		public static final String OPINION_FEED_PHOTO_3 = "opinion_feed_photo_3";
	}
	
	/**
	 * Each action string carries the package name as a prefix. A sender and its receivers must use
	 * the same constant for an intent to match.
	 */
	public class Action_Name {
		public static final String OPEN_RECOMMEND = "torteno.cn.zhiyingguan.open_recommend";
		public static final String ACTION_SELECT_POSITION_CATEGORY = "torteno.cn.zhiyingguan.select_position_category";
		public static final String ACTION_CITY_UPDATE = "torteno.cn.zhiyingguan.city_update";
		public static final String ACTION_USER_INFO_UPDATE = "torteno.cn.zhiyingguan.user_info_update";
		public static final String ACTION_IS_NEWS_NOTICN = "torteno.cn.zhiyingguan.news_notice";
		public static final String ACTION_NEWS_NOTICE = "torteno.cn.zhiyingguan.news";
		/**
		 * 微信登录广播
		 */
		public static final String WX_LOGIN = "torteno.cn.zhiyingguan.wx_login";
	}

	/**
	 * Each address is the base followed by a service path; for example, LOGIN is the base plus
	 * /system/login. USER_IMG_HEAD is the exception: it comes from its own zhiyingguan.img
	 * property and is independent of the base. USER_IMG_TAIL is a query string that requests a
	 * fixed 150 by 150 resize. The two position-news addresses end with a slash, so any text
	 * appended to them becomes a further path segment.
	 */
	public class Urls {
		/**登录*/
		public static final String LOGIN = ZHI_YIN_GUAN +"/system/login";
		/**QQ、微信、微博登录*/
		public static final String QQ_WX_WB_LOGIN = ZHI_YIN_GUAN +"/system/thirdPartyLogin";
		/**退出登录*/
		public static final String SIGN_OUT = ZHI_YIN_GUAN + "/system/logout";
		/**获取热门城市**/
		public static final String HOT_CITY = ZHI_YIN_GUAN + "/system/getHotCities";
		/**检查更新*/
		public static final String APP_VERSION_UPDATE = ZHI_YIN_GUAN + "/system/checkUpdate";
		/**验证码登录**/
		public static final String PHONE_LOGIN = ZHI_YIN_GUAN + "/system/vCodeLogin";
		/**获取注册验证码**/
		public static final String GET_REGISTER_CODE = ZHI_YIN_GUAN + "/system/getVerifyCode";
		/**找回密码*/
		public static final String BACK_PASSWORD = ZHI_YIN_GUAN + "/system/findPwd";
		/**注册**/
		public static final String REGISTER = ZHI_YIN_GUAN + "/system/reg";
		/**获取热门职位**/
		public static final String GET_HOT = ZHI_YIN_GUAN + "/position/getHotPosition";
		/**修改用户头像*/
		public static final String UPDATE_USER_IMAGE = ZHI_YIN_GUAN + "/user/uploadHeadPortrait";		
		/**修改用户信息*/
		public static final String UPDATE_USER = ZHI_YIN_GUAN +"/user/updateUserInfo";		
		/**获取个性化推荐**/
		public static final String GET_RECOMMEND = ZHI_YIN_GUAN + "/position/getMatchPosition";
		/**搜索和搜索关键字相关的岗位名称*/
		public static final String SEARCH_POSITION_RELATION = ZHI_YIN_GUAN + "/position/autoCompletePname";
		/**搜索岗位信息*/
		public static final String SEARCH_POSITION = ZHI_YIN_GUAN + "/position/searchPM";
		/**岗位搜索热词*/
		public static final String HOT_SEARCH_POSITION = ZHI_YIN_GUAN + "/position/hotSearch";
		/**获取证书*/
		public static final String GET_CERTIFICATE = ZHI_YIN_GUAN + "/test/getCertificates";
		/**获取测试题*/
		public static final String GET_PROBLEM = ZHI_YIN_GUAN +"/test/getQuestions";
		/**提交答案*/
		public static final String SUBMIT_ANSWERS = ZHI_YIN_GUAN + "/test/submitAnswers";
		/**获取职位详情*/
		public static final String GET_POSITION_INFO = ZHI_YIN_GUAN + "/position/getPositionDetail";
		/**发表评论*/
		public static final String SUBMIT_COMMENT = ZHI_YIN_GUAN + "/comment/writeComment";
		/**给评论点赞*/
		public static final String COMMENT_GOOD = ZHI_YIN_GUAN + "/comment/giveAlike";
		/**获取职位评论*/
		public static final String GET_COMMENT_INFO = ZHI_YIN_GUAN + "/comment/getPositionComments";
		/**用户头像地址前缀*/
		public static final String USER_IMG_HEAD = System.getProperty("zhiyingguan.img", "http://img.example/HeadPortrait/");
		/**图片后缀*/
		public static final String USER_IMG_TAIL = "?x-oss-process=image/resize,m_fixed,w_150,h_150";
		/**获取职位收藏*/
		public static final String GET_POSITION_COLLECTION = ZHI_YIN_GUAN + "/collect/getCollectList";
		/**添加职位收藏*/
		public static final String ADD_POSITION_COLLECTION = ZHI_YIN_GUAN + "/collect/addCollect";
		/**删除职位收藏*/
		public static final String DELETE_POSITION_COLLECTION = ZHI_YIN_GUAN + "/collect/delCollect";
		/**发送意见反馈*/
		public static final String SEND_OPINIONS = ZHI_YIN_GUAN + "/system/saveFeedbackImg";
		
		/**
		 * 岗位资讯全部列表
		 */
		public static final String POSITION_INFORMATION_LIST = ZHI_YIN_GUAN + "/news/getPositionNewsAllPage/";
		/**
		 * 热门资讯列表
		 */
		public static final String INFORMATION_HOT = ZHI_YIN_GUAN + "/news/getNewsHotPage";
		/**
		 * 推荐资讯列表
		 */
		public static final String INFORMATION_RECOMMEND = ZHI_YIN_GUAN + "/news/getNewsMatchPage";
		/**
		 * 获取资讯详情评论
		 */
		public static final String GET_INFORMATION_COMMENT = ZHI_YIN_GUAN + "/news/getNewsComments";
		/**
		 * 发表资讯评论
		 */
		public static final String SEND_INFORMATION_COMMENT = ZHI_YIN_GUAN + "/news/writeNewsComment";
		/**
		 * 资讯评论点赞
		 */
		public static final String INFORMATION_COMMENT_GOOD = ZHI_YIN_GUAN + "/news/giveNewsAlike";
		/**
		 * 岗位资讯
		 */
		public static final String POSITION_INFO_INFORMATION = ZHI_YIN_GUAN + "/news/getPositionNewsPage/";
	}
}
