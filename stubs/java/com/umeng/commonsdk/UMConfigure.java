// Stand-in for the Umeng analytics SDK's UMConfigure: pre-initialisation only records the app key
// and channel (in memory and in a private preferences file); nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class UMConfigure {
    private static volatile String appKey;
    private static volatile String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        if (TextUtils.isEmpty(key)) Log.w("UMConfigure", "preInit without an app key");
        appKey = key;
        channel = TextUtils.isEmpty(channelName) ? "Unknown" : channelName;
        if (context != null) {
            context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).edit()
                    .putString("appkey", appKey).putString("channel", channel).apply();
        }
    }
}
