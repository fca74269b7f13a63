// Stand-in for the channel-reader library (outside code), which reads a channel id that the store writes
// into the APK's signing block. Builds here carry none: the reader finds no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {

    /** the signing scheme the channel is kept in: 0 none found */
    public static int getMode(File apk, String pkg) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String pkg) {
        return new ChannalInfo(null, null);
    }
}
