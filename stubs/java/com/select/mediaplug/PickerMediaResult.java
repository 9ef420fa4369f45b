// Stand-in for the media picker plugin's result: whether something was picked, and the items.
package com.select.mediaplug;

import java.util.Collections;
import java.util.List;

public class PickerMediaResult {
    private final List<MediaItem> items;

    public PickerMediaResult(List<MediaItem> items) {
        this.items = items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
    }

    public boolean isSuccess() {
        return !items.isEmpty();
    }

    public List<MediaItem> getResultData() {
        return items;
    }
}
