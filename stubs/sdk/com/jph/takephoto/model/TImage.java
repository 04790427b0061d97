/*
 * Stand-in for jph TakePhoto (com.jph.takephoto), which no registry serves.
 * The picked image: originalPath is the source file when it has one (else the result file),
 * compressPath the cropped, compressed JPEG in the cache dir.
 */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
