/*
 * Sends one report request: it refreshes the config's cached flags and app ID from its providers,
 * builds ReportInfo from the app ID plus channel and build type, and sends the flags string as
 * bytes through NetworkHandler with the config's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.net.NetworkHandler;
import com.vivo.mobilead.antifraud.net.ReportInfo;

/**
 * 上报任务
 */
public final class ReportTask extends HandlerTask {
    private DeviceIdManager.RequestConfig config;

    /**
     * Only reportEnabled and id reach the superclass. The delay and repeat arguments are ignored
     * in favour of false, 0L and false.
     */
    public ReportTask(DeviceIdManager.RequestConfig config,
                      boolean reportEnabled,
                      int id,
                      boolean delayed,
                      long delayMillis, boolean repeating) {
        super(reportEnabled, id, false, 0L, false);
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            // 提供 flags
            if (DeviceIdManager.RequestConfig.getFlagProvider(this.config) != null) {
                // Refreshed on every run, so changes in test mode or server config reach the next
                // request.
                DeviceIdManager.RequestConfig.setCachedId(this.config, DeviceIdManager.RequestConfig.getFlagProvider(this.config).getEncodedFlags());
            }
            // 提供 token
            if (DeviceIdManager.RequestConfig.getIdSource(this.config) != null) {
                DeviceIdManager.RequestConfig.setCachedToken(this.config, DeviceIdManager.RequestConfig.getIdSource(this.config).getAppId());
            }

            // 构建上报信息
            ReportInfo info = ReportInfo.create(DeviceIdManager.RequestConfig.getCachedToken(this.config),
                    VivoAntiFraud.option.getChannel(),
                    VivoAntiFraud.option.getBuildType());

            // The send option is set when the flags string contains a fixed marker. If no provider
            // has ever filled cachedId, this line throws, the empty catch ends the run, and
            // nothing is sent.
            boolean aggressive = DeviceIdManager.RequestConfig.getCachedId(this.config).contains(HexDecryptUtils.decrypt(new byte[]{}, 14));

            // 发起请求
            new NetworkHandler().setReportInfo(info)
                    .send(DeviceIdManager.RequestConfig.getCachedId(this.config).getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 0)),
                            aggressive,
                            null,
                            config.callback);

        } catch (Exception e) {
        }
    }
}
