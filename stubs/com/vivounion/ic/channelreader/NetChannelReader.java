// Stand-in for the channel-reader library's network reader (outside code), which asks the vendor's channel
// server for the channel of an installed package. No such server here: it answers "no channel".
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {

    public static void getChannelInfo(Context context, String pkg, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        }).start();
    }
}
