/*
 * Maps a fixed set of channel names to numeric ids and looks up the id for the name held in the
 * app's CHANNEL_ID string resource.
 */
package telbetix.youquge.reader.model;

import telbetix.youquge.reader.App;
import telbetix.youquge.reader.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE;

    // channel name -> numeric channel id
    private static final HashMap<String, Integer> values;
    static {
        INSTANCE = new ChannelIdConfig();

        HashMap<String, Integer> channelIds = MapsKt.hashMapOf(
                TuplesKt.to("huawei", 8),
                TuplesKt.to("vivo", 9),
                TuplesKt.to("xiaomi", 11),
                TuplesKt.to("oppo", 12),
                TuplesKt.to("tecent", 13),
                TuplesKt.to("wandoujia", 14),
                TuplesKt.to("three", 15),
                TuplesKt.to("baidu", 16),
                TuplesKt.to("meizu", 17)
        );

        values = channelIds;
    }

    private ChannelIdConfig() {}

    /**
     * Returns null when the resource string is not one of the nine keys, and the lookup is
     * case-sensitive; for example, a resource value of "vivo" yields 9.
     */
    public static final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.CHANNEL_ID));
    }

}
