/*
 * Stand-in for jph TakePhoto (com.jph.takephoto), which no registry serves.
 * Picks an image from the gallery (system picker) or the camera, crops it to a centred rectangle
 * of the requested aspect (square by default), compresses it as JPEG into the cache dir and
 * reports the file through TakeResultListener. Only the members this app calls exist.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Restores a pending capture after the activity was recreated. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Forward every Activity.onActivityResult here; other request codes are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** maxSize of the config is in bytes; showCompressDialog is ignored. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Camera (MediaStore.ACTION_IMAGE_CAPTURE) writing to outPutUri, then crop and compress. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** System image picker, then crop and compress. outPutUri is not written to. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
