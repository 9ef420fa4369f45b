// Stand-in for the media picker plugin's picked item: the file path of one picked image or video.
package com.select.mediaplug;

public class MediaItem {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
