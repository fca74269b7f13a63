/*
 * Reads the channel value embedded in the app's own installed APK on a worker thread and hands it
 * to a callback. loadChannel wraps the current package name in a ChannelReadTask and passes it to
 * ThreadUtils. The task finds the APK path through the package manager and chooses a reader from
 * the mode that ChannelReaderUtil reports. It then delivers either the channel string or an empty
 * string to the callback.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.control.SdkStarter;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelLoader {

    /**
     * Holds the context, package and callback passed in by loadChannel, so one instance serves one
     * read.
     */
    public static class ChannelReadTask extends SafetyTask {

        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nowhere to deliver a result, so the APK is never opened.
            if (callback == null) {
                return;
            }
            try {
                String sourcePath = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                File app = new File(sourcePath);
                // Mode 2 selects the V2 reader and mode 1 the V1 reader. Any other value keeps the
                // result of the generic readChannel call on the next line.
                int apkSignVer = ChannelReaderUtil.getMode(app, packageName);
                ChannalInfo info = ChannelReaderUtil.readChannel(app, packageName);
                // 模式为 1 或 2 时改用对应的读取器
                if (apkSignVer == 2) {
                    info = V2ChannelReader.readChannl(app, packageName);
                } else if (apkSignVer == 1) {
                    info = V1ChannelReader.readChannel(app, packageName);
                }
                // An invalid result is only treated as a failure while SdkStarter reports enabled.
                // Otherwise the else branch still passes getChannel() on.
                if (!info.isRight() && SdkStarter.getInstance().isEnabled()) {
                    if (info.mException != null) {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                                HexDecryptUtils.decrypt(new byte[]{}, 178),
                                info.mException);
                    } else {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                                Base64DecryptUtils.decrypt(new byte[]{}, 108));
                    }
                    // A failure reaches the callback as an empty string, not null.
                    callback.onReadResult("");
                } else {
                    String channel = info.getChannel();
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                            Base64DecryptUtils.decrypt(new byte[]{}, 149) + channel);
                    callback.onReadResult(channel);
                }
            } catch (Exception e) {
                // Catches every exception in the read: a missing package from getApplicationInfo,
                // reader errors, or a null info from a reader. All of them end as an empty result.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 94),
                        HexDecryptUtils.decrypt(new byte[]{}, 35),
                        e);
                callback.onReadResult("");
            }
        }
    }

    /**
     * Returns at once. The callback fires later from the worker thread, not from the caller's
     * thread.
     */
    public static void loadChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }
}
