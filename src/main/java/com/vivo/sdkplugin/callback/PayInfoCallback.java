/*
 * Turns a callback command with code 50203 into a pay event: doExec builds a VivoPayInfo from the
 * command's parameters and passes it to UnionSdkManager's onPayEvent. buildPayInfo first reads one
 * parameter and compares it with a fixed value. On a mismatch it returns null, and doExec still
 * forwards that null. On a match, each builder field is read from its own named parameter, and two
 * extra params are appended before build.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        // The command code handed to Callback; StatusCallback uses 50202.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String param = getParam(HexDecryptUtils.decrypt(new byte[]{}, 184));
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 102) + param);
        // TextUtils.equals is null-safe, so a missing parameter simply counts as a mismatch and no
        // pay info is built.
        if (!TextUtils.equals(param, HexDecryptUtils.decrypt(new byte[]{}, 191))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 121)));
        builder.setCpOrderNo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
        builder.setProductName(getParam(HexDecryptUtils.decrypt(new byte[]{}, 107)));
        builder.setProductDesc(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 116)));
        builder.setOrderAmount(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 71)));
        builder.setVivoSignature(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 128)));
        builder.setExtUid(getParam(HexDecryptUtils.decrypt(new byte[]{}, 35)));
        builder.setNotifyUrl(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 200)));
        builder.setExpireTime(getParam(HexDecryptUtils.decrypt(new byte[]{}, 250)));
        // Both the key and the value of this extra param are fixed, unlike the next one, whose
        // value comes from the command.
        builder.appendExtParams(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 199));
        String param2 = getParam(HexDecryptUtils.decrypt(new byte[]{}, 231));
        builder.appendExtParams(Base64DecryptUtils.decrypt(new byte[]{}, 94), param2);
        builder.setExtInfo(getParam(HexDecryptUtils.decrypt(new byte[]{}, 166)));
        return builder.build();
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean z) {
        VivoPayInfo buildPayInfo = buildPayInfo();
        // The result of buildPayInfo is passed on even when it is null, so onPayEvent receives
        // null on a mismatch.
        UnionSdkManager.getInstance().onPayEvent(buildPayInfo);
    }
}
