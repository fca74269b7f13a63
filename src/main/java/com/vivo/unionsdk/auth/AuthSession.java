/*
 * Runs one authentication attempt and publishes its outcome. start() sets the state from 1 to 2
 * and calls startAuth, which picks a RemoteServiceConnector or a LegacyAuthSession from the auth
 * type and an installed package's version code, then starts it. The chosen delegate reports back
 * through onAuthResult, which stores the result as the new state. It then notifies
 * UnionSdkManager, may show a failure toast and sends a state report.
 */
package com.vivo.unionsdk.auth;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.control.PluginChecker;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.manifest.SdkInitHelper;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthSession implements LoginState.ConnectListener {

    private Context mContext;

    private String mPackageName;
    private int mAuthType;

    /**
     * Starts at 1 and is 2 while start() has an attempt running; every later value comes from
     * updateState, either 5 or the result the delegate reports.
     */
    private int mState = 1;

    private LoginState mDelegate;

    private boolean useNewImpl = false;

    public AuthSession(Context context, String packageName, int authType) {
        mContext = context.getApplicationContext();
        mPackageName = packageName;
        mAuthType = authType;
    }

    public int getState() {
        return mState;
    }

    public LoginState getDelegate() {
        return mDelegate;
    }

    /**
     * Calls are ignored only while the state is 2; once any result has been stored, start() can
     * run again.
     */
    public void start() {
        if (mState == 2) {
            LOG.w(
                    Base64DecryptUtils.decrypt(new byte[]{}, 195),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return;
        }

        mState = 2;
        startAuth(true);
    }

    private void updateState(int state) {
        // The state is stored before onPluginReady and the report, so both see the new value.
        mState = state;
        UnionSdkManager.getInstance().onPluginReady(mState);

        // The toast appears only for results 3 and 4, and only when Helpers.isVivoMobile() is
        // false.
        if ((state == 3 || state == 4)
                && !Helpers.isVivoMobile()) {
            String failedMessage = Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            Toast.makeText(mContext, failedMessage, Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 182));
        // The report carries the state as a decimal string, for example 4 becomes "4".
        String stateStr = String.valueOf(mState);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 252), stateStr);
        ReportSender.sendReport(params, mContext, mAuthType,
                mContext.getPackageName(), null);
    }

    /**
     * Public and not guarded by start(), so a direct call does not set the state to 2.
     */
    public void startAuth(boolean dynamicAvailable) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 199),
                HexDecryptUtils.decrypt(new byte[]{}, 55) + dynamicAvailable);
        if (!dynamicAvailable) {
            // No delegate is created or cancelled here; the state goes straight to 5.
            updateState(5);
        } else {
            if (mDelegate != null) {
                // Cancels the previous delegate before it is replaced, so two delegates cannot
                // both run and call back.
                mDelegate.cancel();
            }

            int versionCode = Helpers.getAppVersionCode(mContext,
                    HexDecryptUtils.decrypt(new byte[]{}, 119));

            // The new implementation needs a minimum installed version, depending on the auth type
            if (versionCode < 0) {
                useNewImpl = false;
            } else {
                if ((mAuthType == 0 && versionCode < 9)
                        || (mAuthType == 2 && versionCode < 600)) {
                    useNewImpl = false;
                } else {
                    useNewImpl = true;
                }
            }

            // Applies to every auth type and overrides the choice above when the host package
            // matches and the version is below 600.
            if (mContext.getPackageName().equals(HexDecryptUtils.decrypt(new byte[]{}, 206))
                    && versionCode < 600) {
                useNewImpl = false;
            }


            if (useNewImpl) {
                mDelegate = new RemoteServiceConnector(mContext, mPackageName,
                        mAuthType, versionCode, this);
                SdkInitHelper.startWorkerIfEnabled(mContext);
            } else {
                mDelegate = new LegacyAuthSession(mContext, mPackageName,
                        mAuthType, this);
                SdkInitHelper.startWorkerIfEnabled(mContext);
            }
            // The delegate is assigned before start(), so a result reported at once still reaches
            // this session.
            mDelegate.start();
        }
    }

    @Override
    public void onAuthResult(int result) {
        if (result != 0) {
            mDelegate = null;
            PluginChecker.getInstance().report();
        }
        updateState(result);
    }
}
