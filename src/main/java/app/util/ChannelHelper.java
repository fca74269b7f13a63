package app.util;

import android.content.Context;

public final class ChannelHelper {
    // the manifest <meta-data> that names the channel the app is built for
    public static final String CHANNEL_KEY = "CHANNEL";

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        return DeviceUtils.getMetaData(context, CHANNEL_KEY);
    }
}
