/*
 * Decodes an image file at reduced resolution, writes bitmaps out as JPEG files, and formats a
 * file's size in kilobytes.
 */
package torteno.cn.zhiyingguan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩与保存
 */
public class ImageUtil {

    /**
     * 采样率压缩
     */
    public static Bitmap cylys(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded width and height are divided by this; e.g. 4 turns 4000×3000 into 1000×750, a
        // sixteenth of the pixels.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a JPEG under a new name each call; null when it cannot be written.
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        try {
            // createTempFile adds a unique part to the name in the default temp directory, so
            // earlier files are not overwritten.
            File file = File.createTempFile("img", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // JPEG quality 90 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String GetFileSize(File file) {
        if (file == null) {
            return "0KB";
        }
        // One decimal place; e.g. 1536 bytes gives 1.5KB.
        return String.format("%.1fKB", file.length() / 1024.0);
    }
}
