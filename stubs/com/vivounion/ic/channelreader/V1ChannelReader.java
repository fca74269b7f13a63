// Stand-in for the channel-reader library's v1-signature reader (outside code): no channel in this build.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String pkg) {
        return new ChannalInfo(null, null);
    }
}
