/*
 * Ends the init sequence started in ClientLoadListener: it forwards completion to the caller's
 * callback and records the finish time into the shared stats.
 */
package com.vivo.unionsdk.client2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

public class InitFinishedCallback implements SdkInitCallback {
    public final ClientLoadListener listener;
    public final long now;

    public InitFinishedCallback(ClientLoadListener listener, long now) {
        this.listener = listener;
        this.now = now;
    }
    @Override
    public void onInitFinished() {

        // The callback is read at call time, so one set by setInitCallback after init still runs;
        // with none set, only the timing and logging happen.
        if (SdkInitializer.getInitCallback(listener.owner) != null) {
            SdkInitializer.getInitCallback(listener.owner).onInitFinished();
        }
        //整体初始化结束时间
        listener.stats.initFinishTime = System.currentTimeMillis() - now;
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 64) + listener.stats;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 238), log);
    }
}
