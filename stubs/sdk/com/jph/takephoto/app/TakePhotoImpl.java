/*
 * Stand-in for jph TakePhoto (com.jph.takephoto), which no registry serves.
 * Starts the system image picker or the camera for a result; onActivityResult decodes the image
 * (ContentResolver + BitmapFactory, EXIF rotation applied), crops a centred rectangle of the
 * CropOptions aspect (square by default), re-encodes it as JPEG under the CompressConfig limits
 * into <cacheDir>/takephoto/ on a worker thread, and calls the listener on the UI thread.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zhiyingguan.stubs.PickedImages;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_GALLERY = 0x3A01;
    private static final int REQUEST_CAPTURE = 0x3A02;
    private static final int DEFAULT_MAX_PIXEL = 1280;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    //相机写入的文件
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("takephoto_capture_uri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_capture_uri", captureUri);
        outState.putSerializable("takephoto_crop", cropOptions);
        outState.putSerializable("takephoto_compress", compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog argument is ignored, so no progress dialog appears while the
        // image is processed, unlike TakePhoto, which can show one during compression.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The outPutUri argument is ignored here: the result always goes to a new file under the
        // cache dir, unlike TakePhoto, which saves the cropped image to outPutUri. The crop is
        // also a fixed centred rectangle, whereas TakePhoto opens a crop screen where the user
        // picks the region.
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            start(pick, REQUEST_GALLERY);
        }
    }

    /**
     * A file:// output cannot leave the app on API 24+ (FileUriExposedException), so it is
     * replaced by a file in the cache dir shared through the app's "<package>.fileprovider"
     * FileProvider when one is declared; content:// outputs are used as given.
     */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // outPutUri only receives the raw camera shot here; the cropped JPEG still goes to a new
        // cache file, unlike TakePhoto, which writes the cropped result to outPutUri.
        this.cropOptions = options;
        Uri target = outPutUri;
        captureUri = outPutUri;
        if (outPutUri == null || ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())) {
            File file = PickedImages.cacheFile(activity, "capture_");
            try {
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                captureUri = Uri.fromFile(file);
            } catch (IllegalArgumentException | NullPointerException e) {//未声明该FileProvider
                if (outPutUri == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    listener.takeFail(TResult.of(null), "no FileProvider for the camera output: " + e.getMessage());
                    return;
                }
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("output", target));//API 21以下不会自动授权
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of(null), "resultCode " + resultCode);
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri : (data == null ? null : data.getData());
        if (source == null) {
            listener.takeFail(TResult.of(null), "no image returned");
            return;
        }
        process(source);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            listener.takeFail(TResult.of(null), "cannot start " + intent.getAction() + ": " + e.getMessage());
        }
    }

    private void process(final Uri source) {
        final CropOptions crop = cropOptions;
        final CompressConfig compress = compressConfig;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TResult result = null;
                String error = null;
                try {
                    File out = writeJpeg(source, crop, compress);
                    String original = PickedImages.localPath(activity, source);
                    result = TResult.of(new TImage(original != null ? original : out.getPath(), out.getPath()));
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    error = String.valueOf(e);
                }
                final TResult success = result;
                final String msg = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success != null) {
                            listener.takeSuccess(success);
                        } else {
                            listener.takeFail(TResult.of(null), msg);
                        }
                    }
                });
            }
        }, "takephoto").start();
    }

    private File writeJpeg(Uri source, CropOptions crop, CompressConfig compress) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int rotation = PickedImages.rotation(activity, source);
        boolean swap = rotation % 180 != 0;

        //按显示方向计算居中裁剪区域
        int viewW = swap ? bounds.outHeight : bounds.outWidth;
        int viewH = swap ? bounds.outWidth : bounds.outHeight;
        float ratio = cropRatio(crop, viewW, viewH);
        int cropW = viewW;
        int cropH = Math.round(viewW / ratio);
        if (cropH > viewH) {
            cropH = viewH;
            cropW = Math.round(viewH * ratio);
        }
        int targetLong = compress != null && compress.getMaxPixel() > 0 ? compress.getMaxPixel() : DEFAULT_MAX_PIXEL;
        if (crop != null && crop.getOutputX() > 0 && crop.getOutputY() > 0) {
            targetLong = Math.max(crop.getOutputX(), crop.getOutputY());
        }
        int sample = 1;
        while (Math.max(cropW, cropH) / (sample * 2) >= targetLong) {
            sample *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = resolver.openInputStream(source);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + source);
        }
        int srcW = Math.max(1, Math.min(decoded.getWidth(), Math.round((float) (swap ? cropH : cropW) / sample)));
        int srcH = Math.max(1, Math.min(decoded.getHeight(), Math.round((float) (swap ? cropW : cropH) / sample)));
        int longSide = Math.max(srcW, srcH);
        float scale = longSide > targetLong ? (float) targetLong / longSide : 1f;
        if (crop != null && crop.getOutputX() > 0 && crop.getOutputY() > 0) {
            scale = (float) crop.getOutputX() / (swap ? srcH : srcW);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(decoded, (decoded.getWidth() - srcW) / 2, (decoded.getHeight() - srcH) / 2,
                srcW, srcH, matrix, true);
        if (bitmap != decoded) {
            decoded.recycle();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int maxSize = compress != null ? compress.getMaxSize() : 0;
        int quality = 90;
        while (true) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            if (maxSize <= 0 || bos.size() <= maxSize) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 32 && bitmap.getHeight() > 32) {
                //质量已最低，继续缩小尺寸
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5, true);
                bitmap.recycle();
                bitmap = smaller;
            } else {
                break;
            }
        }
        bitmap.recycle();

        File file = PickedImages.cacheFile(activity, "");
        OutputStream out = new FileOutputStream(file);
        try {
            bos.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    /** Width / height of the crop: the aspect, else the output size, else 1 (square). */
    private static float cropRatio(CropOptions crop, int width, int height) {
        if (crop == null) {
            return (float) width / height;
        }
        if (crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            return (float) crop.getAspectX() / crop.getAspectY();
        }
        if (crop.getOutputX() > 0 && crop.getOutputY() > 0) {
            return (float) crop.getOutputX() / crop.getOutputY();
        }
        return 1f;
    }
}
