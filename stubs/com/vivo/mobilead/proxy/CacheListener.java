// Stand-in for the video cache library the ad SDK carries repackaged: the listener of a cached video.
package com.vivo.mobilead.proxy;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
