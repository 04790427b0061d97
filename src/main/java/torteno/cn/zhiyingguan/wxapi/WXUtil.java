package torteno.cn.zhiyingguan.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WXUtil {

    /**
     * JPEG keeps a share thumbnail under WeChat's size limit.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 80 of 100 trades some detail for fewer bytes.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        // The bitmap is recycled only after compress has read it. When needRecycle is true, the
        // caller must not use bmp again.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
