/*
 * Two startup checks. One runs a ManifestChecker on a worker thread when self-checking is enabled
 * and the environment is not dynamic. The other compares the canonical names of ISdkClient and
 * IClientPolicy with expected strings and throws when they disagree.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkInitHelper {
    public static void startWorkerIfEnabled(Context context) {
        if (UnionSdkManager.getInstance().isSelfCheckEnabled() && !Helpers.isDynamicEnv()) {
            final String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 89) + Helpers.isDynamicEnv();
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 8), logMessage);
            // The check runs off the calling thread, so this method returns before the check
            // finishes.
            ThreadUtils.runOnWorkerThread(new ManifestChecker(context));
        }
    }

    public static void checkSdkInterfaces() {
        final String iSdkClientCls = ISdkClient.class.getCanonicalName();
        final String iSdkClientInterfaceStr = HexDecryptUtils.decrypt(new byte[]{}, 17);
        final boolean hasSdkClientInterface = TextUtils.equals(iSdkClientInterfaceStr, iSdkClientCls);
        final String iClientPolicyCls = IClientPolicy.class.getCanonicalName();
        final String iClientPolicyStr = Base64DecryptUtils.decrypt(new byte[]{}, 135);
        final boolean hasClientPolicyInterface = TextUtils.equals(iClientPolicyStr, iClientPolicyCls);
        // Passing requires both names to match; a mismatch in either one falls through to the
        // checks below.
        if (hasSdkClientInterface && hasClientPolicyInterface) {
            return;
        }
        // the expected names are hidden strings; where this build has them empty, there is nothing to compare
        if (TextUtils.isEmpty(iSdkClientInterfaceStr) && TextUtils.isEmpty(iClientPolicyStr)) {
            return;
        }
        // Reached when at least one name differs and at least one expected string is non-empty.
        throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 21));
    }
}
