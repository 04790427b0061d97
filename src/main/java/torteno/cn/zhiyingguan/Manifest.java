/*
 * Exposes the app's custom JPush message permission name as one string constant.
 */
package torteno.cn.zhiyingguan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "torteno.cn.zhiyingguan.permission.JPUSH_MESSAGE";
  }
}
