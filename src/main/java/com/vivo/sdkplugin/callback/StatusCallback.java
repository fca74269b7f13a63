/*
 * Forwards a status code from command 50202 to UnionSdkManager's message listener, but only when
 * doExec is told the command came from a remote side; otherwise it does nothing. The status is
 * parsed from one parameter and logged together with another.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

public class StatusCallback extends Callback {
    public StatusCallback() {
        super(50202);
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean fromRemote) {
        if (fromRemote) {
            // Reported in every case: the parsed status, 104 on a parse failure, 103 if an error escapes
            int status = 103;
            try {
                String param = getParam(HexDecryptUtils.decrypt(new byte[]{}, 154));
                String param2 = getParam(HexDecryptUtils.decrypt(new byte[]{}, 136));
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 163) + param + Base64DecryptUtils.decrypt(new byte[]{}, 233) + param2);
                // For example, "0" gives 0, while null or "abc" throws NumberFormatException,
                // which is caught so that 104 is sent instead.
                status = Integer.valueOf(param2).intValue();
            } catch (Exception e) {
                status = 104;
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 65) + e);
            } finally {
                // Because this runs in finally, the listener is notified exactly once per remote
                // call, whatever happened above.
                UnionSdkManager.getInstance().notifyMessageListener(status);
            }
        }
    }
}
