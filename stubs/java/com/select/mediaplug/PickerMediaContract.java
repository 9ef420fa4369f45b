// Stand-in for the media picker plugin's activity-result contract, over the system content picker
// (ACTION_GET_CONTENT); picked uris are turned into file paths.
package com.select.mediaplug;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerMediaOptions, PickerMediaResult> {
    private Context context;
    private int maxCount = Integer.MAX_VALUE;

    @Override
    public Intent createIntent(Context ctx, PickerMediaOptions options) {
        PickerMediaOptions opts = options == null ? new PickerMediaOptions() : options;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        maxCount = opts.maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (opts.imagesOnly) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (opts.maxCount > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || intent == null) return new PickerMediaResult(items);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = intent.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            Uri uri = clip.getItemAt(i).getUri();
            if (uri != null && !uris.contains(uri)) uris.add(uri);
        }
        if (intent.getData() != null && !uris.contains(intent.getData())) uris.add(0, intent.getData());
        for (Uri uri : uris) {
            if (items.size() >= maxCount) break;
            items.add(new MediaItem(pathOf(uri)));
        }
        return new PickerMediaResult(items);
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if ("content".equals(uri.getScheme()) && context != null) {
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = index < 0 ? null : cursor.getString(index);
                    if (path != null && !path.isEmpty()) return path;
                }
            } catch (RuntimeException ignored) {
                // providers without a DATA column fall back to the uri itself
            }
        }
        return uri.toString();
    }
}
