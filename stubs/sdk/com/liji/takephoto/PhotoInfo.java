/*
 * Stand-in for liji takephoto (com.liji.takephoto), which no registry serves.
 * One picked photo: the original file path and the compressed JPEG copy's path.
 */
package com.liji.takephoto;

public class PhotoInfo {
    private String originalPath;
    private String compressPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
