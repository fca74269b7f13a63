/*
 * Decides how a login or payment request is launched, based on the installed version code of a
 * companion package, cloud values read through RefreshManager and whether Helpers reports a vivo
 * device. A request either returns to the caller to continue on its own path, is handed to the
 * service with a jump command, or opens a client page. The fields activity, payInfo, payCallback,
 * payMode and payType record the pending request so dispatchPayResult can replay it through
 * UnionSdkManager, or notifyPayCancelled can report it. onPayStateChanged replays at once or sets
 * pendingResult so the next onActivityResumed does it, and resetState clears the request at each
 * entry point and after each dispatch.
 */
package com.vivo.unionsdk.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.RefreshManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayLauncher {
    private final Context appContext;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Kind of pending request: -1 none, 0 login (replayed through launchLogin), 1 startPay, 2
     * startPayWithMode.
     */
    private int payMode = -1;
    /**
     * Mode stored by startPayWithFallback and passed as the last argument to startPayWithMode; -1
     * when no such request is pending.
     */
    private int payType = -1;
    /**
     * Set by beginPayment once it passes its early exit; while set, later beginPayment calls
     * return true without any checks, until clearPayFlags or a cancelled login clears it.
     */
    private boolean flowStarted = false;
    /**
     * Same guard as flowStarted but for startPay; cleared by clearPayFlags or by a cancelled pay
     * in mode 1.
     */
    private boolean payInProgress = false;
    // Set when the result has to be dispatched on the next resume
    private boolean pendingResult = false;

    public PayLauncher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Forgets the pending request but leaves pendingResult alone, so each public entry point
     * clears that flag itself right after calling this.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        activity = null;
        payType = -1;

        // The guard flags are only dropped when this version code is zero or negative; otherwise a
        // started flow stays blocked across resets.
        if (Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 117)) <= 0) {
            clearPayFlags();
        }
    }

    // functions the service app turned on or off, and its flags for them
    private final java.util.Map<Integer, Boolean> functionStates = new HashMap<>();
    private boolean firstFlag;
    private boolean secondFlag;
    private int flagValue;

    public void setFunctionState(int function, boolean enabled) {
        functionStates.put(function, enabled);
    }

    public void setFunctionFlags(boolean first, boolean second, int value) {
        firstFlag = first;
        secondFlag = second;
        flagValue = value;
    }

    public void clearPayFlags() {
        payInProgress = false;
        flowStarted = false;
    }

    /**
     * True only for a version code in the range 0 to 599 on a vivo device; for example 550 on vivo
     * gives true, while -1 or 600 gives false.
     */
    private boolean isLegacyVivoMobile() {
        int versionCode = Helpers.getAppVersionCode(
                appContext,
                Base64DecryptUtils.decrypt(new byte[]{}, 66)
        );

        return versionCode >= 0 && versionCode < 600 && Helpers.isVivoMobile();
    }

    /**
     * Returns true when the caller should carry on itself (flow already started, legacy device, or
     * a compatible version below 600) and false when this class handled the request (an
     * incompatible result was dispatched or the service was sent a command).
     */
    public boolean beginPayment(Activity activity, int mode) {
        LOG.i(
                HexDecryptUtils.decrypt(new byte[]{}, 10),
                Base64DecryptUtils.decrypt(new byte[]{}, 159)
                        + mode
                        + HexDecryptUtils.decrypt(new byte[]{}, 201)
                        + activity
        );

        // Any earlier pending request is discarded here, so on the early return below activity is
        // still null and a later dispatch has no target.
        resetState();
        pendingResult = false;

        if (flowStarted || isLegacyVivoMobile()) {
            return true;
        }

        flowStarted = true;
        payMode = 0;
        this.activity = activity;

        int pkgVersion = Helpers.getAppVersionCode(
                appContext,
                HexDecryptUtils.decrypt(new byte[]{}, 233)
        );

        String cloudVersion = RefreshManager.getInstance().getString(
                Base64DecryptUtils.decrypt(new byte[]{}, 170),
                ""
        );

        boolean restrict = Boolean.parseBoolean(
                RefreshManager.getInstance().getString(
                        HexDecryptUtils.decrypt(new byte[]{}, 140),
                        ""
                )
        );

        // Stays -1 when the cloud value is empty or not a number, and since pkgVersion must be at
        // least 0, the pkgVersion < baseVersion clause can then never hold.
        int baseVersion = -1;
        if (!TextUtils.isEmpty(cloudVersion)) {
            try {
                baseVersion = Integer.parseInt(cloudVersion);
            } catch (Exception e) {
                LOG.e(
                        HexDecryptUtils.decrypt(new byte[]{}, 83),
                        HexDecryptUtils.decrypt(new byte[]{}, 86),
                        e
                );
            }
        }

        // Worked example: mode 2 with version 450 on vivo fails the mode-2 clause, so it is
        // incompatible; mode 0 with version 300 on vivo passes, because the cloud restriction
        // applies only off vivo devices.
        boolean compatible =
                pkgVersion >= 0
                        && !(mode == 0 && pkgVersion < 9)
                        && !(mode == 2 && pkgVersion < 600)
                        && !(!Helpers.isVivoMobile() && pkgVersion < 600)
                        && !(!Helpers.isVivoMobile()
                        && pkgVersion < baseVersion
                        && restrict);

        if (!compatible) {
            // With code 0 and a live activity this opens the client page with the web flag set,
            // instead of replaying the request.
            dispatchResultCode(0, true);
            LOG.i(
                    Base64DecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 109)
            );
            return false;
        }

        if (pkgVersion < 600) {
            LOG.i(
                    HexDecryptUtils.decrypt(new byte[]{}, 184),
                    Base64DecryptUtils.decrypt(new byte[]{}, 191)
            );
            return true;
        }

        if (pkgVersion >= 600) {
            LOG.i(
                    HexDecryptUtils.decrypt(new byte[]{}, 99),
                    Base64DecryptUtils.decrypt(new byte[]{}, 224)
            );
            // Version 600 and above lets the service take over, so false tells the caller not to
            // continue.
            sendPayCommand(activity);
            return false;
        }

        return true;
    }

    /**
     * Stores the activity first so dispatchResultCode has a target; versions below 3370 dispatch
     * code 0 and return false.
     */
    public boolean checkMinSdkVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 212))
                < 3370) {
            dispatchResultCode(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each of these three checks asks the CommandClient singleton about a different ability key.
     */
    public boolean hasPayAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 221));
    }

    public boolean hasJumpAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 50));
    }

    public boolean hasSignAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 239));
    }

    /**
     * Replays the request at most once per result, because the flag is cleared whether or not a
     * replay happened.
     */
    public void onActivityResumed() {
        LOG.i(
                HexDecryptUtils.decrypt(new byte[]{}, 199),
                HexDecryptUtils.decrypt(new byte[]{}, 175)
                        + payMode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 112)
                        + pendingResult
        );

        if (pendingResult) {
            dispatchPayResult();
        }
        pendingResult = false;
    }

    private void sendPayCommand(Activity activity) {
        // Command code 25 with a null third argument, sent under the calling activity's package
        // name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Replays the stored request by payMode, then resets state so it cannot run twice; with no
     * activity it logs and returns early, leaving the state as it is.
     */
    private void dispatchPayResult() {
        LOG.i(
                Base64DecryptUtils.decrypt(new byte[]{}, 112),
                Base64DecryptUtils.decrypt(new byte[]{}, 20) + payMode
        );

        if (activity == null) {
            LOG.e(
                    Base64DecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 216)
            );
            return;
        }

        switch (payMode) {
            case 0:
                UnionSdkManager.getInstance().launchLogin(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().startPay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().startPayWithMode(activity, payInfo, payCallback, payType);
                break;
            default:
                break;
        }

        resetState();
    }

    /**
     * refLaunch plays the role that mode plays in beginPayment. If a pay is already in progress,
     * or the legacy path applies, this returns true without recording anything.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo,
                            VivoPayCallback payCallback, int refLaunch) {
        resetState();
        pendingResult = false;

        // payInProgress is set before the checks, and the false returns below leave it set until
        // clearPayFlags or a pay cancellation.
        if (!payInProgress && !isLegacyFallbackAllowed(refLaunch)) {
            payInProgress = true;
            payMode = 1;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;

            int pkgVersion = Helpers.getAppVersionCode(
                    appContext,
                    Base64DecryptUtils.decrypt(new byte[]{}, 145)
            );

            String cloudVersion = RefreshManager.getInstance().getString(
                    HexDecryptUtils.decrypt(new byte[]{}, 45),
                    ""
            );

            boolean restrict = Boolean.parseBoolean(
                    RefreshManager.getInstance().getString(
                            Base64DecryptUtils.decrypt(new byte[]{}, 188),
                            ""
                    )
            );

            int baseVersion = -1;
            if (!TextUtils.isEmpty(cloudVersion)) {
                try {
                    baseVersion = Integer.parseInt(cloudVersion);
                } catch (Exception e) {
                    LOG.e(
                            HexDecryptUtils.decrypt(new byte[]{}, 187),
                            HexDecryptUtils.decrypt(new byte[]{}, 11),
                            e
                    );
                }
            }

            // An order number needs version 1800 or more, and withhold pay needs 2110 or more; for
            // example an order number with version 1700 dispatches code 0 and returns false.
            if (payInfo != null) {
                if ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && pkgVersion < 1800)
                        || (payInfo.isWithHoldPay() && pkgVersion < 2110)) {
                    dispatchResultCode(0, true);
                    return false;
                }
            }

            boolean compatible =
                    pkgVersion >= 0
                            && !(refLaunch == 0 && pkgVersion < 9)
                            && !(refLaunch == 2 && pkgVersion < 600)
                            && !(!Helpers.isVivoMobile() && pkgVersion < 600)
                            && !(!Helpers.isVivoMobile() && pkgVersion < baseVersion && restrict);

            if (!compatible) {
                dispatchResultCode(0, true);
                LOG.i(
                        HexDecryptUtils.decrypt(new byte[]{}, 148),
                        HexDecryptUtils.decrypt(new byte[]{}, 87)
                );
                return false;
            }

            if (pkgVersion < 600) {
                LOG.i(
                        HexDecryptUtils.decrypt(new byte[]{}, 195),
                        HexDecryptUtils.decrypt(new byte[]{}, 219)
                );
                return true;
            }

            if (pkgVersion >= 600) {
                LOG.i(
                        HexDecryptUtils.decrypt(new byte[]{}, 79),
                        HexDecryptUtils.decrypt(new byte[]{}, 64)
                );
                sendPayCommand(activity);
                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * Same pattern as checkMinSdkVersion, with a threshold of 4200.
     */
    public boolean checkMinPayVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 31))
                < 4200) {
            dispatchResultCode(0, true);
            return false;
        }
        return true;
    }

    /**
     * True for version 5320 and above, read through the given context rather than the application
     * context.
     */
    public boolean supportsCashierV2(Context context) {
        return Helpers.getAppVersionCode(
                context,
                Base64DecryptUtils.decrypt(new byte[]{}, 24)
        ) >= 5320;
    }

    /**
     * The parameter payMode is stored in payType, while the field payMode is set to 2. Returns
     * false when it opened the client page and true when the caller should proceed.
     */
    public boolean startPayWithFallback(Activity activity, VivoPayInfo payInfo,
                                        VivoPayCallback payCallback, int payMode,
                                        int dayPass, boolean isWeb) {
        resetState();
        pendingResult = false;

        int pkgVersion = Helpers.getAppVersionCode(
                appContext,
                Base64DecryptUtils.decrypt(new byte[]{}, 6)
        );

        LOG.i(
                Base64DecryptUtils.decrypt(new byte[]{}, 242),
                HexDecryptUtils.decrypt(new byte[]{}, 126) + pkgVersion
        );

        boolean fallback = false;

        // Worked cases: version 20 always falls back; version 1700 with an order number falls
        // back; version 500 falls back only off vivo devices.
        if ((payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && pkgVersion < 1800)
                || pkgVersion < 21
                || (pkgVersion < 600 && !Helpers.isVivoMobile())) {
            fallback = true;
        }

        if (isWeb && pkgVersion < 1500) {
            fallback = true;
        }

        Activity topActivity = UnionSdkManager.getInstance().getCurrentActivity();

        // The client page needs a current activity from UnionSdkManager to launch from. The
        // request keeps the caller's activity, which dispatchPayResult later uses.
        if (fallback && topActivity != null) {
            this.payMode = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            payType = payMode;

            HashMap<String, String> params = new HashMap<>();
            params.put(
                    Base64DecryptUtils.decrypt(new byte[]{}, 65),
                    String.valueOf(26)
            );
            params.put(
                    Base64DecryptUtils.decrypt(new byte[]{}, 178),
                    String.valueOf(true)
            );

            String url = UrlHelpers.appendParams(
                    HexDecryptUtils.decrypt(new byte[]{}, 103),
                    params
            );
            JumpUtils.jumpToClientActivity(topActivity, url, appContext.getPackageName(), null);
            return false;
        }

        LOG.w(
                Base64DecryptUtils.decrypt(new byte[]{}, 74),
                HexDecryptUtils.decrypt(new byte[]{}, 221)
                        + fallback
                        + HexDecryptUtils.decrypt(new byte[]{}, 94)
                        + topActivity
        );
        return true;
    }

    /**
     * A live activity with code 0 or 101 opens the client page; otherwise a web result counts as a
     * cancellation, and any other code, such as 5 with isWeb false, replays the request.
     */
    public void dispatchResultCode(int code, boolean isWeb) {
        if (activity == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 84));
            return;
        }

        boolean finishing = activity.isFinishing();
        LOG.i(
                Base64DecryptUtils.decrypt(new byte[]{}, 191),
                Base64DecryptUtils.decrypt(new byte[]{}, 254)
                        + code
                        + Base64DecryptUtils.decrypt(new byte[]{}, 129)
                        + isWeb
                        + Base64DecryptUtils.decrypt(new byte[]{}, 181)
                        + payMode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 220)
                        + finishing
        );

        if (!finishing && (code == 0 || code == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(
                    HexDecryptUtils.decrypt(new byte[]{}, 24),
                    String.valueOf(26)
            );
            params.put(
                    Base64DecryptUtils.decrypt(new byte[]{}, 76),
                    String.valueOf(isWeb)
            );

            String url = UrlHelpers.appendParams(
                    HexDecryptUtils.decrypt(new byte[]{}, 243),
                    params
            );
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(), null);
        } else if (isWeb) {
            notifyPayCancelled();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * On failure, a cancel reports the cancellation; any other failure replays the request and
     * stores the current time as the last check time. On success the request is replayed at once
     * only under a RemoteServiceConnector login state, and the resume pass then finds no activity
     * and just logs.
     */
    public void onPayStateChanged(boolean success, boolean canceled, int msgWhat) {
        LOG.i(
                HexDecryptUtils.decrypt(new byte[]{}, 92),
                Base64DecryptUtils.decrypt(new byte[]{}, 25)
                        + success
                        + Base64DecryptUtils.decrypt(new byte[]{}, 2)
                        + canceled
                        + HexDecryptUtils.decrypt(new byte[]{}, 157)
                        + msgWhat
        );

        if (!success) {
            if (canceled) {
                notifyPayCancelled();
            } else {
                dispatchPayResult();
            }

            if (!canceled) {
                AccountStore.getInstance(appContext).setLastCheckTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkManager.getInstance().getLoginState() instanceof com.vivo.unionsdk.auth.RemoteServiceConnector) {
                dispatchPayResult();
            }
            pendingResult = true;
        }
    }

    /**
     * Mode 0 restarts the login flow and frees beginPayment; modes 1 and 2 report result -1 with
     * order info built from payInfo, and only mode 1 frees startPay. Every mode shows a short
     * toast, then the request is cleared.
     */
    private void notifyPayCancelled() {
        switch (payMode) {
            case 0:
                UnionSdkManager.getInstance().startLoginFlow(
                        Base64DecryptUtils.decrypt(new byte[]{}, 183)
                );
                flowStarted = false;
                Toast.makeText(
                        appContext,
                        HexDecryptUtils.decrypt(new byte[]{}, 207),
                        Toast.LENGTH_SHORT
                ).show();
                break;

            case 1:
                UnionSdkManager.getInstance().notifyPayResult(
                        -1,
                        OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback
                );
                payInProgress = false;
                Toast.makeText(
                        appContext,
                        Base64DecryptUtils.decrypt(new byte[]{}, 172),
                        Toast.LENGTH_SHORT
                ).show();
                break;

            case 2:
                UnionSdkManager.getInstance().notifyPayResult(
                        -1,
                        OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback
                );
                Toast.makeText(
                        appContext,
                        Base64DecryptUtils.decrypt(new byte[]{}, 184),
                        Toast.LENGTH_SHORT
                ).show();
                break;

            default:
                break;
        }

        resetState();
    }

    /**
     * True for refLaunch 0 with version 9 to 599 on a vivo device; for example version 300 makes
     * startPay return true without recording the request.
     */
    private boolean isLegacyFallbackAllowed(int refLaunch) {
        int pkgVersion = Helpers.getAppVersionCode(
                appContext,
                Base64DecryptUtils.decrypt(new byte[]{}, 155)
        );

        return pkgVersion >= 0
                && refLaunch == 0
                && pkgVersion < 600
                && pkgVersion >= 9
                && Helpers.isVivoMobile();
    }
}
