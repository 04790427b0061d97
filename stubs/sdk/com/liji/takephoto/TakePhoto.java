/*
 * Stand-in for liji takephoto (com.liji.takephoto), which no registry serves.
 * show() opens the system image picker through a headless fragment (so the caller needs no
 * onActivityResult plumbing), then writes a compressed JPEG copy (longer side at most 1280 px,
 * EXIF rotation applied) into <cacheDir>/takephoto/ and calls select(path, compressPath) on the
 * UI thread. path is the picked file when it has a readable one, else the content Uri string.
 * Cancel or failure calls nothing. The context must be an Activity.
 */
package com.liji.takephoto;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zhiyingguan.stubs.PickedImages;

public class TakePhoto {
    private static final String TAG = "liji.TakePhoto";
    private static final int MAX_PIXEL = 1280;

    private final Context context;
    private onPictureSelected mListener;

    public TakePhoto(Context context) {
        this.context = context;
    }

    public void setOnPictureSelected(onPictureSelected onPictureSelected) {
        this.mListener = onPictureSelected;
    }

    public void show() {
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("TakePhoto needs an Activity context");
        }
        Activity activity = (Activity) context;
        FragmentManager fm = activity.getFragmentManager();
        PickFragment fragment = new PickFragment();
        fragment.callback = mListener;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.pick();
    }

    public interface onPictureSelected {
        void select(String path, String compresspath);
    }

    /**
     * Receives the picker result. After the activity is recreated the callback is gone and the
     * result is dropped.
     */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x3B01;
        onPictureSelected callback;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(getActivity(), "没有可用的相册", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            final Activity activity = getActivity();
            final Uri uri = data != null ? data.getData() : null;
            final onPictureSelected listener = callback;
            finish();
            if (resultCode != Activity.RESULT_OK || uri == null || activity == null || listener == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String compressPath = compress(activity, uri);
                        final String path = PickedImages.localPath(activity, uri);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.select(path != null ? path : uri.toString(), compressPath);
                            }
                        });
                    } catch (IOException | RuntimeException | OutOfMemoryError e) {
                        Log.e(TAG, "cannot read " + uri, e);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, TAG).start();
        }

        private void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    private static String compress(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open");
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_PIXEL) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(PickedImages.rotation(context, uri));
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_PIXEL) {
            matrix.postScale((float) MAX_PIXEL / longSide, (float) MAX_PIXEL / longSide);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        File file = PickedImages.cacheFile(context, "compress_");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getPath();
    }
}
