// Stand-in for the channel-reader library's v2-signature reader (outside code): no channel in this build.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {

    public static ChannalInfo readChannl(File apk, String pkg) {
        return new ChannalInfo(null, null);
    }
}
