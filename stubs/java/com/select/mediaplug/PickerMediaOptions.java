// Stand-in for the media picker plugin's options: images only or images and videos, and how many.
package com.select.mediaplug;

public class PickerMediaOptions {
    boolean imagesOnly;
    int maxCount = 9;

    public PickerMediaOptions onlyImage() {
        imagesOnly = true;
        return this;
    }

    public PickerMediaOptions setMaxCount(int count) {
        maxCount = Math.max(1, count);
        return this;
    }
}
