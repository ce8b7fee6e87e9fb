// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity), written for this app from
// its callers: only the members this app calls. It is not the library itself.
package com.luck.picture.lib.entity;

/**
 * One picked picture, as a path to a local file.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * @return always null: the stand-in does not compress pictures
     */
    public String getCompressPath() {
        return null;
    }
}
