/*
 * Receives the loaded client when ClientLoader finishes, stores it in the SdkInitializer
 * singleton, then records and reports how long loading took. It then passes an
 * InitFinishedCallback to the UI thread. It carries the values captured during init so that the
 * callback can finish the work without other state.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2.ActivityInfo2;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoadListener implements ClientLoader.ClientCallback {
    public final SdkInitializer owner;
    public final ClientLoader loader;
    public final ActivityInfo2 stats;
    /**
     * Taken in SdkInitializer.init before loading starts; clientLoadTime is measured from it.
     */
    public final long startTime;
    public final Context context;
    public final String appId;
    public final VivoConfigInfo info;

    public ClientLoadListener(SdkInitializer owner, ClientLoader loader,
                              ActivityInfo2 stats, long startTime, Context context, String appId, VivoConfigInfo info) {

        this.owner = owner;
        this.loader = loader;
        this.stats = stats;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient loadedClient, int appType) {

        String log = Base64DecryptUtils.decrypt(new byte[]{}, 60) + loadedClient.getClass().getClassLoader();
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 134), log);
        // The loaded client is stored first, so that getClientClassLoader and the proxy's warning
        // check see it before the UI step runs.
        SdkInitializer.setLoadedClient(owner, loadedClient);

        SdkInitializer.setSdkClient(owner, loader.getClient());

        //动态库加载结束时间
        stats.clientLoadTime = System.currentTimeMillis() - startTime;
        // Taken after clientLoadTime is set, so initFinishTime in InitFinishedCallback counts only
        // the time from here on.
        long now = System.currentTimeMillis();
        StabilityReporter2.report(context, appType, stats);

        InitFinishedCallback initFinishCallback = new InitFinishedCallback(this, now);

        ThreadUtils.runOnUiThread(new UiRunnable(this, initFinishCallback));
    }

}
