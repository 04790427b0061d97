/*
 * Keeps one session cookie string in a static field shared process-wide, null until set.
 */
package torteno.cn.zhiyingguan.constant;

/**
 * 用户cookie
 */
public class UserCookie {
	
	private static String JSESSIONID;
	
	public static String getJSESSIONID() {
		return JSESSIONID;
	}
	
	public static void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}
}
