/*
 * Stand-in for jph TakePhoto (com.jph.takephoto), which no registry serves.
 * Compression settings: the JPEG is re-encoded at lower quality until it is at most maxSize bytes,
 * and its longer side is scaled down to maxPixel.
 */
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private int maxSize;
    private int maxPixel;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** Upper bound of the JPEG file in bytes; 0 means no bound. */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Upper bound of the longer side in pixels; 0 means no bound. */
        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
