/*
 * Stand-in for liji takephoto (com.liji.takephoto), which no registry serves.
 * Implemented by the screen that owns a MakePicAdapter: the adapter hands over its
 * OnImageUploadListener, asks for a photo when the "+" cell is tapped and reports deletions.
 */
package com.liji.takephoto;

public interface IMakePic {
    /** Called from the MakePicAdapter constructor; pass picked photos back through it. */
    void setPicUploadListener(OnImageUploadListener onImageUploadListener);

    /** The "+" cell at position was tapped. */
    void takePic(int position);

    /** A photo was removed from the grid; url is its compress path. */
    void delPic(String url);
}
