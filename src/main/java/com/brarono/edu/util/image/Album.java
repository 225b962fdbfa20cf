// Project model: one gallery album (a media-store bucket) as SelectPhotoActivity builds it.
package com.brarono.edu.util.image;

import java.util.ArrayList;
import java.util.List;

/**
 * coverUrl is the "file://" form of the cover image and coverPath its plain file path; images are
 * the album's photos in the order they were read.
 */
public class Album {
    private int id;
    private String name;
    private String coverUrl;
    private String coverPath;
    private List<ImageInfo> images = new ArrayList<ImageInfo>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }
}
