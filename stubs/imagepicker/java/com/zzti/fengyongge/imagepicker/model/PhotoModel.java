/*
 * Stand-in for the image-picker library com.zzti.fengyongge:imagepicker, which no registry serves:
 * written for this app from its callers, with only what the app uses.
 */
package com.zzti.fengyongge.imagepicker.model;

import java.io.Serializable;

/** One picture of the device's image store, by its file path. */
public class PhotoModel implements Serializable {

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
