/*
 * Stand-in for liji takephoto (com.liji.takephoto), which no registry serves.
 * Appends picked photos to a MakePicAdapter.
 */
package com.liji.takephoto;

import java.util.List;

public interface OnImageUploadListener {
    void onImageUploadList(List<PhotoInfo> photoInfos);
}
