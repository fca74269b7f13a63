/*
 * Acts as the single, process-wide coordinator that turns a game's public calls into command
 * objects sent through CommandClient, and routes the asynchronous answers back to the caller's
 * callbacks. The calls cover login, payment, sign-up payment, recharge, exit, the assist view,
 * vibration, real-name and community queries. init wires an AuthSession whose state gates most
 * calls: checkSdkState treats state 0 as ready. Requests arriving earlier are parked in
 * pendingAction and the pending* fields, and onPluginReady replays them. Most public entry points
 * post their work to a main-looper Handler. The on* result methods look up callbacks by callback
 * key, order number, agreement number or command key and drop them once answered.
 */
package com.vivo.unionsdk.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.callback.PayEventListener;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.sdkplugin.info.StringMasker;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PluginLauncher;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.auth.LoginState;
import com.vivo.unionsdk.auth.RemoteServiceConnector;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.state.AccountStateDispatcher;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton: the constructor is private, so getInstance is the only way to obtain
 * the shared instance that all callbacks and maps live on.
 */
public class UnionSdkManager {
    private static UnionSdkManager instance;
    /**
     * Process-wide counter that numbers recharge orders: startRecharge takes the current value as
     * the transaction number and then increments it, giving "0", "1", "2" in call order.
     */
    private static int transNoCounter;
    private FillRealNameCallback realNameCallback;
    private Context appContext;
    private Handler mainHandler;
    private AuthSession loginManager;
    private String packageName;
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * App type read from the config passed to init. Value 0 drives pluginLauncher foreground and
     * background calls, values 0 and 1 start and stop the launcher, 1 fills pay params from the
     * plugin record, and 2 copies extUid into uid.
     */
    private int appType;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Gate consulted before login, payments and optional features; its ability checks and pay
     * flags decide whether a command is sent at all, and several paths clear its pay flags.
     */
    private PayLauncher functionGate;
    /**
     * Cached x and y of the assist view; loaded from AccountStore on the first show and
     * overwritten by setAssistViewPosition.
     */
    private int[] assistViewPosition;
    private PluginLauncher pluginLauncher;
    private VivoPayInfo pendingPayInfo;
    private ProgressDialog loadingDialog;
    /**
     * Counts how often retryPendingOrders re-showed the assist view; it is only incremented there
     * and capped at five.
     */
    private int loginRetryCount;
    /**
     * Parked request fields, filled when a call arrives before checkSdkState reports ready and
     * consumed by onPluginReady according to pendingAction.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignInfo;
    private int pendingPayMode;
    private SignPayResultCallback pendingSignCallback;
    private String pendingRegisterAccount;
    private String pendingRegisterToken;
    private MessageListener messageListener;
    private boolean initialized;
    private String pendingRegisterSource;
    private String pendingRegisterExtra;
    /**
     * Created by initAccountClient; onMissOrderCheck, reportEvents and onAccountEvent forward to
     * it once it exists.
     */
    private MissOrderManager accountClient;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayEventListener payEventListener;
    /**
     * Read by showAssistViewIfNeeded: when false and no plugin record exists for the package, the
     * assist view is not shown.
     */
    private boolean sdkReady = true;
    private boolean selfCheckEnabled = true;
    /**
     * Built once in onPluginReady and registered as a JVM shutdown hook that asks the server to
     * hide the assist view when the process exits.
     */
    private Thread shutdownHookThread = null;
    /**
     * Outstanding payment callbacks keyed by the pay info's callback key or the recharge
     * transaction number; result handlers look them up by cp order number or transaction number
     * and remove the key after answering.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-payment callbacks keyed by cp agreement number; onSignPayResult removes each one as it
     * answers.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    /**
     * Callbacks of sendUnionCommand keyed by command key; a second call with the same key replaces
     * the first, and onUnionCallback removes the entry.
     */
    private Map<String, VivoCallback> callbackMap = new HashMap<>();
    /**
     * Code of the parked request: -1 none, 0 login, 1 pay, 2 pay with mode, 3 recharge, 4 register
     * login, 5 sign pay, 6 miss-order handler. The ready path of each entry point resets it to -1.
     */
    private int pendingAction = -1;
    /**
     * Set by registerSecretary; onSecretaryMessageCount ignores counts until then.
     */
    private boolean secretaryRegistered = false;
    /**
     * Reacts only when the package named in the intent's data URI matches one fixed name; either
     * of the two accepted actions schedules recheckTask.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // Package broadcasts carry the package as the scheme-specific part of the data URI, so
            // that part is compared; a missing URI gives null, which fails the match below.
            String pkg = uri != null ? uri.getSchemeSpecificPart() : null;
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 106) + action
                    + Base64DecryptUtils.decrypt(new byte[]{}, 10) + pkg;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 67), msg);
            if (!HexDecryptUtils.decrypt(new byte[]{}, 104).equals(pkg)) {
                return;
            }
            if (HexDecryptUtils.decrypt(new byte[]{}, 99).equals(action)) {
                // Removing before re-posting debounces bursts: two broadcasts 100 ms apart lead to
                // a single run 500 ms after the second one.
                mainHandler.removeCallbacks(recheckTask);
                mainHandler.postDelayed(recheckTask, 500L);
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 249).equals(action)) {
                mainHandler.removeCallbacks(recheckTask);
                mainHandler.postDelayed(recheckTask, 500L);
            }
        }
    };
    /**
     * Restarts the AuthSession and clears the pay flags, so a change to the watched package is
     * followed by a fresh connection attempt without stale pay state.
     */
    private Runnable recheckTask = new Runnable() {
        @Override
        public void run() {
            loginManager.start();
            if (functionGate != null) {
                functionGate.clearPayFlags();
            }
        }
    };

    private UnionSdkManager() {
    }

    /**
     * The data scheme is required because package broadcasts carry data, and an intent filter that
     * lists actions but no scheme does not match intents that carry a data URI.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 35));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 253));
        filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 11));
        this.appContext.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Reports the payment-start event; both pay paths call it only after the gate has accepted the
     * payment.
     */
    private void reportEvent() {
        ReportSender.reportEvent(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 24), new String[0]);
    }

    /**
     * Announces the miss-order handler to the server, then builds the MissOrderManager around the
     * stored handler and sets initialized, which onMissOrderCheck and reportEvents require.
     */
    private void initAccountClient() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        this.accountClient = new MissOrderManager(this.appContext, this.missOrderHandler);
        this.initialized = true;
    }

    /**
     * Sends the registration command and marks the secretary as registered, which lets
     * onSecretaryMessageCount pass counts on to the handler.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * Hooks activity-state and configuration changes; must run after mainHandler, pluginLauncher
     * and loginManager exist, since the listeners use all three.
     */
    private void registerCallbacks() {
        AccountStateDispatcher.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only states 4, 5, 6 and 7 from AccountStateDispatcher are handled.
                // showAssistViewIfNeeded acts only in state 4 and hideAssistViewIfNeeded only
                // outside it, so each call matches the state being reported.
                switch (state) {
                    case 4:
                        // For app types 0 and 1 a running launcher is stopped when state 4
                        // arrives; the state-6 path below starts it again.
                        if ((appType == 0 || appType == 1) && pluginLauncher.isRunning()) {
                            pluginLauncher.stop();
                        }
                        showAssistViewIfNeeded(HexDecryptUtils.decrypt(new byte[]{}, 36));
                        if (appType == 0) {
                            pluginLauncher.onForeground();
                        }
                        break;
                    case 5:
                        hideAssistViewIfNeeded(200L, Base64DecryptUtils.decrypt(new byte[]{}, 230));
                        if (appType == 0) {
                            pluginLauncher.onBackground();
                        }
                        break;
                    case 6:
                        // The 200 ms delay plus the state re-check means a state 6 replaced within
                        // that window triggers nothing; only a state still at 6 logs out with
                        // source 20001 and restarts the launcher.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AccountStateDispatcher.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !pluginLauncher.isRunning()) {
                                        pluginLauncher.start();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 7:
                        hideAssistViewIfNeeded(0L, HexDecryptUtils.decrypt(new byte[]{}, 166));
                        if (appType == 0) {
                            pluginLauncher.onBackground();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        this.appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Configuration changes are forwarded only when the session is ready, and no toast
                // is shown when it is not.
                if (checkSdkState(false)) {
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Answers every outstanding payment with code -100 and empties payCallbacks, then may re-show
     * the assist view.
     */
    public void retryPendingOrders() {
        boolean hasActivity = AccountStateDispatcher.getInstance().getCurrentActivity() != null;
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 202) + hasActivity;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 152), msg);
        try {
            // Each callback receives an OrderResultInfo whose transaction number is its map key,
            // whichever kind of key that was.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback cb = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), cb);
            }
            payCallbacks.clear();
            LoginState state = loginManager.getDelegate();
            // The assist view is re-shown only with a current activity and a remote connector at
            // version 620 or above; because the counter is capped at five, this happens at most
            // five times per instance.
            if (state instanceof RemoteServiceConnector && hasActivity
                    && !((RemoteServiceConnector) state).isVersionBelow620()) {
                if (loginRetryCount < 5) {
                    loginRetryCount++;
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 22));
                    showAssistViewIfNeeded(HexDecryptUtils.decrypt(new byte[]{}, 30));
                }
            }
        } catch (Exception e) {
            String error = HexDecryptUtils.decrypt(new byte[]{}, 69) + e;
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 247), error);
        }
    }

    /**
     * Clears only the context. Afterwards methods that test appContext return early, checkSdkState
     * throws IllegalArgumentException, and init may run again since its guard tests appContext.
     */
    public void release() {
        appContext = null;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Logs and drops the callback for key; removing an absent key leaves the map unchanged.
     */
    private void removePayCallback(String key) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 78) + key;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 211), msg);
        payCallbacks.remove(key);
    }

    /**
     * Chooses a forum route from whether a plugin record exists for the package and from the
     * version code reported by Helpers.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 36));
        boolean hasPlugin = PluginManager.getInstance().getPluginByPkg(packageName) != null;
        // Plugin present with version 1540 or above sends an indirect jump command, and 600 to
        // 1539 jumps to a target whose placeholder is replaced by the package name. No plugin with
        // 1500 or above uses jump code 2. Anything else, such as a plugin with version 580 or no
        // plugin with 1400, falls through to the client-activity route.
        if (hasPlugin && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 206));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 153));
                String target = HexDecryptUtils.decrypt(new byte[]{}, 1)
                        .replace(HexDecryptUtils.decrypt(new byte[]{}, 205), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), target, packageName, map);
            }
        } else if (!hasPlugin && appVersionCode >= 1500) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 81), String.valueOf(26));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), String.valueOf(true));
            Activity activity = getCurrentActivity();
            JumpUtils.jumpToClientActivity(activity, Base64DecryptUtils.decrypt(new byte[]{}, 34),
                    appContext.getPackageName(), map);
        }
    }

    /**
     * Withhold payment needs a cp agreement number and then goes through payBySdk, which also
     * needs a cp order number, so missing either yields result -1.
     */
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            payBySdk(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Called when plugin startup finishes. Only status 0 with a live context performs the full
     * client handshake and replays any parked request.
     */
    public void onPluginReady(int status) {
        if (this.appContext != null) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 62) + status + Base64DecryptUtils.decrypt(new byte[]{}, 50)
                    + String.valueOf(loginManager.getDelegate()) + HexDecryptUtils.decrypt(new byte[]{}, 199)
                    + getAppType(this.appContext, this.appContext.getPackageName())
                    + Base64DecryptUtils.decrypt(new byte[]{}, 35) + "4771" + Base64DecryptUtils.decrypt(new byte[]{}, 84)
                    + HexDecryptUtils.decrypt(new byte[]{}, 110) + HexDecryptUtils.decrypt(new byte[]{}, 96)
                    + this.appContext.getPackageName();
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 115), msg);
        }
        // While SdkStarter is disabled the status is only recorded, so the handshake waits for a
        // later call.
        if (!SdkStarter.getInstance().isEnabled()) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 148));
            SdkStarter.getInstance().setStatusCode(status);
            return;
        }
        if (status != 0) {
            return;
        }
        if (appContext == null) {
            return;
        }
        // Order matters: PluginManager and CommandClient are initialised and the current delegate
        // handed to the client before any command is sent.
        PluginManager.getInstance().init(appContext);
        CommandClient.getInstance().init(appContext);
        CommandClient.getInstance().onInvokerChanged(loginManager.getDelegate());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(ChannelInfoManager.getInstance().getChannelParams(), Helpers.formatPackageVersion(appContext));
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());
        // When a plugin record exists for this package its login state is restored on the server;
        // a child record also carries its parent's record when the parent key resolves.
        PluginInfo info = PluginManager.getInstance().getPluginByPkg(appContext.getPackageName());
        if (info != null) {
            String infoMsg = Base64DecryptUtils.decrypt(new byte[]{}, 210) + info.getOpenId();
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 128), infoMsg);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(info);
            if (info.isChild()) {
                PluginInfo parent = PluginManager.getInstance().getPluginByKey(info.getParentKey());
                if (parent != null) {
                    String parentMsg = HexDecryptUtils.decrypt(new byte[]{}, 93) + parent.getOpenId();
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 50), parentMsg);
                    restoreCommand.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), restoreCommand);
        }

        // Steps after the handshake: resume the gate, clear report cookies, and prepare the
        // launcher only for app types 0 and 1.
        functionGate.onActivityResumed();
        ReportSender.clearCookies(appContext);
        if (appType == 0 || appType == 1) {
            pluginLauncher.prepare();
        }

        // The hook thread is created once. Later calls pass the same thread to addShutdownHook,
        // where the runtime throws IllegalArgumentException for an already registered hook, which
        // the catch below logs.
        if (shutdownHookThread == null) {
            shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 148));
                    hideAssistView(packageName, 0L, HexDecryptUtils.decrypt(new byte[]{}, 107));
                }
            });
        }

        try {
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 139), e);
        }
        showAssistViewIfNeeded(HexDecryptUtils.decrypt(new byte[]{}, 144));
        // Resume the call that arrived before the SDK was ready
        if (pendingAction == 0) {
            // Each branch dismisses the loading dialog and re-enters the public method with the
            // parked arguments; that method resets pendingAction to -1 when ready or parks the
            // request again. Only branches 1 and 5 clear the parked fields afterwards.
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null) {
                launchLogin(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPay(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayWithMode(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayMode);
            }
        } else if (pendingAction == 3) {
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == 4) {
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null && pendingRegisterAccount != null) {
                registerLogin(pendingActivity, pendingRegisterAccount, pendingRegisterToken, pendingRegisterSource, pendingRegisterExtra);
            }
        } else if (pendingAction == 5) {
            dismissLoadingDialog(pendingActivity);
            if (pendingActivity != null && pendingSignInfo != null && pendingSignCallback != null) {
                startSignPay(pendingActivity, pendingSignInfo, pendingSignCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                pendingSignCallback = null;
            }
        } else if (pendingAction == 6) {
            // The miss-order case needs no activity and calls initAccountClient directly with the
            // handler stored by registerMissOrderHandler.
            initAccountClient();
        }
    }

    /**
     * Queries missed orders on the main thread and reports an event; needs initAccountClient to
     * have run first, otherwise it logs and returns.
     */
    public void onMissOrderCheck(String clientId) {
        if (!initialized) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 163));
            return;
        }
        if (accountClient == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 88));
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                accountClient.queryMissOrders();
            }
        });
        ReportSender.reportEvent(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 68), new String[0]);
    }

    /**
     * Sources used in this class: 20000 on exit confirmation, 20001 from the delayed state-6
     * check, and 20002 from requestLogoutFromPlugin.
     */
    public void requestLogout(int source) {
        // App types 0 and 2 only clear the pay flags. Every other type sends a logout command,
        // unless the reported version is below 1500 and no plugin record exists; for example,
        // version 1400 without a plugin returns without sending.
        if (this.appType != 0 && this.appType != 2) {
            if (this.appContext == null) {
                return;
            }
            boolean hasPlugin = PluginManager.getInstance().getPluginByPkg(this.appContext.getPackageName()) != null;
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 6) + source
                    + Base64DecryptUtils.decrypt(new byte[]{}, 106) + hasPlugin;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 67), msg);
            if (1500 > Helpers.getAppVersionCode(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 101)) && !hasPlugin) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(source);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
            return;
        }
        if (this.functionGate != null) {
            this.functionGate.clearPayFlags();
        }
    }

    /**
     * Returns null before init, because loginManager is only created there.
     */
    public LoginState getLoginState() {
        return loginManager == null ? null : loginManager.getDelegate();
    }

    public Activity getCurrentActivity() {
        return AccountStateDispatcher.getInstance().getCurrentActivity();
    }

    /**
     * State 0 means the session is already ready, so it is not restarted; before init nothing
     * happens.
     */
    public void restartLoginIfNeeded() {
        if (loginManager != null) {
            if (loginManager.getState() == 0) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 231));
                return;
            }
            loginManager.start();
        }
    }

    public boolean isSelfCheckEnabled() {
        return selfCheckEnabled;
    }

    /**
     * Uses checkSdkState(false), so an unready session fails silently without a toast; the gate
     * must also report jump ability.
     */
    public void showSecretary() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkSdkState(false)) {
                    if (!functionGate.hasJumpAbility()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, command);
                }
            }
        });
    }

    public void requestLogoutFromPlugin() {
        this.requestLogout(20002);
    }

    public void showAssistViewDefault() {
        this.showAssistViewIfNeeded(HexDecryptUtils.decrypt(new byte[]{}, 190));
    }

    public void refreshAssistView() {
        this.showAssistViewIfNeeded(Base64DecryptUtils.decrypt(new byte[]{}, 51));
    }

    private int currentAppType() {
        return this.appType;
    }

    /**
     * Requires a non-empty cp order number and marks the info as pushed by the SDK before
     * startPay; a missing info or number answers -1 at once.
     */
    public void payBySdk(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            startPay(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Requires a ready session, which shows a toast if it is not ready, and the gate's pay ability
     * before the level is forwarded.
     */
    public void showCoolLight(final int level) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    if (!functionGate.hasPayAbility()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null activity is ignored; everything else runs on the main thread, where readiness decides
     * between sending and parking.
     */
    public void launchLogin(final Activity activity) {
        if (activity == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    ChannelInfoManager.getInstance().readChannelInfo();
                    pendingAction = -1;
                    // When ready, the gate decides. The map carries a false flag and the last
                    // stored account, plus a true flag when ChannelStore holds true for the
                    // package, and is sent as jump code 2.
                    if (functionGate.beginPayment(activity, appType)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 13), String.valueOf(false));
                        String account = AccountStore.getInstance(appContext).getLastAccount();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 176), account);
                        if (ChannelStore.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 137));
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), String.valueOf(true));
                        }
                        ReportSender.reportEvent(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 89), new String[0]);
                        JumpCommand command = new JumpCommand(activity, 2, map);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    // Not ready: park as code 0 and show a loading dialog; onPluginReady later
                    // dismisses it and calls launchLogin again.
                    pendingAction = 0;
                    pendingActivity = activity;
                    showLoading(activity);
                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 109));
                }
            }
        });
    }

    /**
     * Counts arrive only after registerSecretary has run; earlier counts are logged and dropped.
     */
    public void onSecretaryMessageCount(int count) {
        if (!secretaryRegistered) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 199));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payBySdk(activity, info, callback);
    }

    /**
     * Answer to the exit jump sent by exitGame. It logs out with source 20000 before confirming
     * and clears the one-shot callback, so a repeated answer does nothing; pay flags are cleared
     * either way.
     */
    public void onExitConfirmed(String startLauncher) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 22) + startLauncher;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 200), msg);
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.functionGate != null) {
            this.functionGate.clearPayFlags();
        }
    }

    /**
     * Same order-number rule as payBySdk, but it continues into startPayWithMode with the given
     * pay type.
     */
    public void payBySdkWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            startPayWithMode(activity, info, callback, payType);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Builds jump params for withhold payments and payments with external ids, and mutates info.
     * Type 1 copies uid, extUid and token from the plugin record and uses its open id as the extra
     * value. Type 2 copies extUid into uid. Any other type only logs, and the extra value is null
     * whenever no record supplies it.
     */
    private Map<String, String> buildPayParams(VivoPayInfo info) {
        String cpId;
        if (appType == 1) {
            PluginInfo pInfo = PluginManager.getInstance().getPluginByPkg(this.packageName);
            if (pInfo != null) {
                cpId = pInfo.getOpenId();
                info.setUid(pInfo.getIdentifier());
                info.setExtUid(pInfo.getOpenId());
                info.setToken(pInfo.getToken());
            } else {
                cpId = null;
            }
        } else {
            if (appType == 2) {
                info.setUid(info.getExtUid());
            } else {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 117));
            }
            cpId = null;
        }
        Map<String, String> map = info.toMapParams();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), cpId);
        return map;
    }

    private String currentPackageName() {
        return this.packageName;
    }

    /**
     * Status 0 or 1 reaches the account callbacks as state 2, which calls onVivoAccountLogout with
     * that status; any other value only clears pay flags. The assist view hide is requested in
     * both cases.
     */
    public void onSignPayStatus(int status) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 103) + status;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 130), msg);
        if (status != 0 && status != 1) {
            if (functionGate != null) {
                functionGate.clearPayFlags();
            }
        } else {
            notifyAccountLogin(2, null, status);
        }
        hideAssistView(appContext.getPackageName(), 0L, HexDecryptUtils.decrypt(new byte[]{}, 254));
    }

    public void onSignPayResult(String code, String message, String agreementNo) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 229) + code
                + HexDecryptUtils.decrypt(new byte[]{}, 226) + message
                + HexDecryptUtils.decrypt(new byte[]{}, 216) + agreementNo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 228), msg);
        // An empty agreement number is ignored. Code "7" gives 7, while an empty, null or
        // non-numeric code gives -100. The callback is removed, so each agreement is answered
        // once.
        if (!TextUtils.isEmpty(agreementNo)) {
            int result = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    result = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 127), e.toString());
            }
            SignPayResultCallback callback = this.signCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(result, message);
            }
        }
    }

    public String getCachedAccount() {
        return ChannelStore.getInstance(this.appContext).getCachedAccount();
    }

    /**
     * One-shot: the callback stored by queryVibrateStatus is answered and then cleared, so later
     * statuses are ignored until a new query.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback callback = this.vibrateStatusCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    public void clearMessageListener() {
        this.messageListener = null;
    }

    /**
     * Same check as checkSdkState, but shows a toast when the session is not ready.
     */
    private boolean ensureSdkState() {
        return this.checkSdkState(true);
    }

    /**
     * Ignored until initAccountClient has created the miss-order manager.
     */
    public void onAccountEvent(String file) {
        if (accountClient != null) {
            accountClient.processMissOrders(file);
        }
    }

    /**
     * Only the first call takes effect while appContext is set. info is read directly, so it must
     * not be null. The AuthSession is started here only when SdkStarter is enabled; otherwise
     * recheckTask, checkSdkState or restartLoginIfNeeded start it later.
     */
    public void init(Context context, String appId, boolean option, VivoConfigInfo info) {
        if (this.appContext != null) {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 155));
            return;
        }
        this.appContext = context.getApplicationContext();
        this.sdkReady = true;
        PluginChecker.getInstance().init(context, appId, info);
        this.selfCheckEnabled = info.isSelfCheck();
        this.appType = info.getAppType();
        this.packageName = appContext.getPackageName();
        String result = HexDecryptUtils.decrypt(new byte[]{}, 237) + packageName;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 61), result);
        // Until this handler exists, runOnMainThread drops work, so public calls made before init
        // do nothing.
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.pluginLauncher = new PluginLauncher(this.appContext, this.appType);
        this.registerPackageReceiver();
        this.functionGate = new PayLauncher(this.appContext);
        this.loginManager = new AuthSession(this.appContext, appId, this.appType);
        if (SdkStarter.getInstance().isEnabled()) {
            this.loginManager.start();
        }
        this.registerCallbacks();
    }

    /**
     * One-shot, like onExitConfirmed, but it does not log out and does not clear pay flags.
     */
    public void onExitCancelled(String callback) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 246) + callback;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 114), msg);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo info) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 221) + info;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 131), msg);
    }

    public void onSecretaryEnable(boolean enable, int code) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, code);
        }
    }

    /**
     * Shows a non-cancellable dialog on a live activity, then after 3000 ms dismisses it and shows
     * a toast if the session is still not in state 0. A null or finishing activity gets neither
     * dialog nor timer, and the field keeps only the latest dialog.
     */
    private void showLoading(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.loadingDialog = new ProgressDialog(activity);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(false);
            String loadMessage = Base64DecryptUtils.decrypt(new byte[]{}, 161);
            this.loadingDialog.setMessage(Constants.getString(loadMessage));
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }

            long delayMs = 3000;
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog(activity);
                    if (loginManager != null && loginManager.getState() != 0) {
                        Toast.makeText(appContext, Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 35)), Toast.LENGTH_SHORT).show();
                    }
                }
            }, delayMs);
        }
    }

    /**
     * Requires a ready session and the gate's sign ability before the effect id is forwarded.
     */
    public void playVibrate(final int effectID) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    if (!functionGate.hasSignAbility()) {
                        LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 234));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectID);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Uses the same readiness and sign-ability checks as playVibrate before sending the cancel
     * command.
     */
    public void cancelVibrate() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    if (!functionGate.hasSignAbility()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 130));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    public void notifyMessageListener(int state) {
        if (this.messageListener != null) {
            this.messageListener.onResult(state);
        }
    }

    /**
     * Checks run in order: missing cashier-v2 support reports, clears initialized and returns,
     * then a null context or handler throws. When ready, a handler registered earlier is kept;
     * when not ready, the new handler replaces it and the request is parked as code 6.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!functionGate.supportsCashierV2(context)) {
            ReportSender.reportEvent(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 8), new String[0]);
            initialized = false;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 247));
            return;
        }
        if (appContext == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        }
        if (handler == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 138));
        }
        if (ensureSdkState()) {
            pendingAction = -1;
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            initAccountClient();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 240));
        }
    }

    public void reportEvents(final List<String> transNo) {
        // A null or empty list is logged and nothing is sent.
        if (transNo != null && !transNo.isEmpty()) {
            if (!initialized) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 185));
                return;
            }
            if (accountClient == null) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            }
            // Completing the orders is posted, while hasProcessedTransNo below runs at once on the
            // calling thread, so from the main thread the check precedes this send.
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountClient.sendCompleteOrders(transNo);
                }
            });
            StringBuilder builder = new StringBuilder();
            // The separator goes only between items: ["a","b"] becomes "a", separator, "b".
            for (int i = 0; i < transNo.size(); i++) {
                builder.append(transNo.get(i));
                if (i < transNo.size() - 1) {
                    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 132));
                }
            }
            boolean processed = accountClient.hasProcessedTransNo(transNo);
            if (!TextUtils.isEmpty(builder.toString())) {
                ReportSender.reportEvent(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 190),
                        processed ? Base64DecryptUtils.decrypt(new byte[]{}, 184)
                                : HexDecryptUtils.decrypt(new byte[]{}, 180), builder.toString());
            }
            return;
        }
        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 231));
    }

    /**
     * State 1 reaches the cancel branch of notifyAccountLogin for every account callback, and the
     * reason is reported.
     */
    public void startLoginFlow(String reason) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 169));
        this.notifyAccountLogin(1, null, -1);
        String[] params = {HexDecryptUtils.decrypt(new byte[]{}, 89), reason};
        ReportSender.reportEvent(this.appContext, Base64DecryptUtils.decrypt(new byte[]{}, 80), params);
    }

    public void clearPayEventListener() {
        payEventListener = null;
    }

    /**
     * Stores the callback, then chooses. A remote connector at version 600 or above gets exit jump
     * 31 and is answered later through onExitConfirmed or onExitCancelled. Below 600, or with any
     * other delegate, the exit is confirmed at once. No readiness check is made.
     */
    public void exitGame(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                LoginState delegate = loginManager.getDelegate();
                if (delegate instanceof RemoteServiceConnector) {
                    if (((RemoteServiceConnector) delegate).isVersionBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    return;
                }
                exitCallback.onExitConfirm();
                exitCallback = null;
            }
        });
    }

    /**
     * Reports the status, answers the stored real-name callback and clears it, so each request is
     * answered once.
     */
    private void notifyRealNameStatus(int status) {
        String[] params = {String.valueOf(status)};
        ReportSender.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 195), params);
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * A HashSet, created lazily on the main thread, so registering the same callback twice still
     * notifies it once.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * One-shot community query: a remote connector below version 620 is answered false with null
     * values at once; otherwise the answer comes through onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.appContext == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    communityCallback = callback;
                    LoginState delegate = loginManager.getDelegate();
                    if (delegate instanceof RemoteServiceConnector && ((RemoteServiceConnector) delegate).isVersionBelow620()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers the answer to the stored callback once and clears it; answers without a pending
     * request are dropped.
     */
    public void onCommunityResult(boolean result, String callback, String launcher) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(result, callback, launcher);
            this.communityCallback = null;
        }
    }

    /**
     * Forwards role info only when the session is ready; before init it returns at once.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.appContext == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    public void startPay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // App type 2 records extUid as the host package before the main-thread hop.
        if (this.appType == 2) {
            PluginManager.getInstance().setHostPkg(info.getExtUid());
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean ready = ensureSdkState();
                // Default connector type, used below when appType is -1.
                int type = 1;
                if (ready) {
                    pendingAction = -1;
                    // Infos with a second number need the gate's minimum-version check; if it
                    // fails, the method returns without calling the callback.
                    if (info.hasSecondNum() && !functionGate.checkMinSdkVersion(activity)) {
                        return;
                    }
                    if (functionGate.startPay(activity, info, callback, appType)) {
                        reportEvent();
                        // Registered before the command is sent so that a result arriving quickly
                        // finds it under the info's callback key.
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        int appVersionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 32));
                        // Withhold sends code 45 with buildPayParams. With no extUid and no access
                        // open id, versions below 1500 convert units and send 27, and newer ones
                        // send 39. Otherwise code 3 is sent, after registering the connector with
                        // the type when below 1500. Example: appType -1, extUid set, version 1400
                        // gives registerWithType(1) then code 3.
                        if (info.isWithHoldPay()) {
                            command = new JumpCommand(activity, 45, buildPayParams(info));
                        } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (appVersionCode < 1500) {
                                info.unitConvert();
                                LoginState delegate = loginManager.getDelegate();
                                if (delegate instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) delegate).registerWithType(0);
                                    command = new JumpCommand(activity, 27, info.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(activity, 39, info.toMapParams());
                            }
                        } else {
                            if (appVersionCode < 1500) {
                                if (appType != -1) {
                                    type = appType;
                                }
                                LoginState delegate = loginManager.getDelegate();
                                if (delegate instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) delegate).registerWithType(type);
                                }
                            }
                            Map<String, String> map = buildPayParams(info);
                            command = new JumpCommand(activity, 3, map);
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportSender.reportPayment(activity, info);
                    }
                } else {
                    // Not ready: park as code 1 with the activity, info and callback, and show the
                    // loading dialog.
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = info;
                    pendingPayCallback = callback;
                    showLoading(activity);
                }
            }
        });
    }

    /**
     * Variant of startPay that adds the pay type to the params and asks the gate's fallback check,
     * telling it whether extUid is present; it sends code 27, 39 or 40, and builds code 40 only
     * for a remote-connector delegate.
     */
    public void startPayWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payType) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    pendingAction = -1;
                    boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !functionGate.checkMinSdkVersion(activity)) {
                        return;
                    }
                    if (functionGate.startPayWithFallback(activity, payInfo, callback, payType, appType, hasExtUid)) {
                        reportEvent();
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand command = null;
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 140)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> map = payInfo.toMapParams();
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), String.valueOf(payType));
                                LoginState delegate = loginManager.getDelegate();
                                if (delegate instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) delegate).registerWithType(0);
                                    command = new JumpCommand(activity, 27, map);
                                }
                            } else {
                                Map<String, String> map = payInfo.toMapParams();
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 237), String.valueOf(payType));
                                command = new JumpCommand(activity, 39, map);
                            }
                        } else {
                            LoginState delegate = loginManager.getDelegate();
                            Map<String, String> map = buildPayParams(payInfo);
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), String.valueOf(payType));
                            if (delegate instanceof RemoteServiceConnector) {
                                command = new JumpCommand(activity, 40, map);
                            }
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportSender.reportPayment(activity, payInfo);
                    }
                } else {
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    pendingPayMode = payType;
                    showLoading(activity);
                }
            }
        });
    }

    /**
     * Null callback does nothing and null info answers -3 synchronously. On the main thread, a
     * failed info check answers -3 and a failed minimum pay version answers -1. Otherwise the
     * callback is stored by agreement number, a missing uid is filled from the plugin record, and
     * jump code 49 is sent.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    pendingAction = -1;
                    if (!signInfo.check()) {
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 188), signInfo.toString());
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!functionGate.checkMinPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    signCallbacks.put(signInfo.getCpAgreementNo(), callback);
                    if (TextUtils.isEmpty(signInfo.getUid())) {
                        PluginInfo info = PluginManager.getInstance().getPluginByPkg(packageName);
                        if (info != null) {
                            signInfo.setUid(info.getIdentifier());
                        }
                    }
                    JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignInfo = signInfo;
                    pendingSignCallback = callback;
                    showLoading(activity);
                }
            }
        });
    }

    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    pendingAction = -1;
                    // The transaction number comes from transNoCounter and doubles as the
                    // payCallbacks key.
                    rechargeInfo.setTransNo(String.valueOf(transNoCounter++));
                    Map<String, String> param = rechargeInfo.toMapParams();
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), String.valueOf(true));
                    // Versions below 622 fail at once with -1 and the callback is removed: 600
                    // fails, while 622 is sent as jump code 13.
                    if (Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 2)) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, orderInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, param);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    pendingAction = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showLoading(activity);
                }
            }
        });
    }

    /**
     * Gated by checkSdkState(false), so an unready session sends nothing and shows no toast.
     */
    private void showAssistView(String pkg, int x, int y, boolean isFullScreen, String op) {
        if (checkSdkState(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, isFullScreen, op);
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    /**
     * Same silent gate as showAssistView; the delay travels with the command to the server.
     */
    private void hideAssistView(String pkg, long delayMs, String op) {
        if (checkSdkState(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delayMs, op);
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    /**
     * Skipped when no plugin record exists and the version is below 1500 or sdkReady is false.
     * With no plugin, version 1600 and sdkReady true it proceeds, and with a plugin it proceeds
     * regardless of version. It then shows only in state 4.
     */
    private void showAssistViewIfNeeded(String op) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 31));
        boolean isPluginAvailable = PluginManager.getInstance().getPluginByPkg(this.appContext.getPackageName()) != null;
        boolean isOldVersion = Helpers.getAppVersionCode(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 197)) < 1500;
        if (!isPluginAvailable && (isOldVersion || !this.sdkReady)) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 98) + isPluginAvailable
                    + HexDecryptUtils.decrypt(new byte[]{}, 94) + isOldVersion
                    + Base64DecryptUtils.decrypt(new byte[]{}, 185) + sdkReady;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 252), msg);
            return;
        }
        if (AccountStateDispatcher.getInstance().getState() == 4) {
            if (assistViewPosition == null) {
                assistViewPosition = AccountStore.getInstance(appContext).getAssistViewPosition();
            }
            Activity activity = getCurrentActivity();
            // Without a current activity the view is treated as full screen.
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            showAssistView(this.appContext.getPackageName(), assistViewPosition[0], assistViewPosition[1], fullScreen, op);
        }
    }

    /**
     * Hides only when the dispatcher is not in state 4, so a late hide does not remove a view
     * shown for the foreground state.
     */
    private void hideAssistViewIfNeeded(long delayMs, String op) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 45) + op;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 106), msg);
        if (AccountStateDispatcher.getInstance().getState() != 4) {
            hideAssistView(appContext.getPackageName(), delayMs, op);
        }
    }

    /**
     * Returns true only for state 0. State 2 is silent. State 1 warns, and toasts if asked,
     * without a restart. Any other state such as 3 also warns and posts a restart. A null context
     * or a package other than the one set in init throws IllegalArgumentException.
     */
    private boolean checkSdkState(boolean showToast) {
        if (this.appContext == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 46));
        }
        final int state = loginManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(appContext, Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 96)), Toast.LENGTH_SHORT).show();
            }
            String result = Base64DecryptUtils.decrypt(new byte[]{}, 206) + state;
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 228), result, new Throwable());
        }
        if (!isCurrentPackage(this.appContext)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        }
        if (state != 0 && state != 2 && state != 1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String result = HexDecryptUtils.decrypt(new byte[]{}, 50) + state;
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 104), result);
                    loginManager.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current message; before
     * init the task is dropped.
     */
    private void runOnMainThread(Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    public void login(PluginInfo info) {
        loginInternal(info, false, Base64DecryptUtils.decrypt(new byte[]{}, 6));
    }

    /**
     * Shows the assist view, then sends the login command with the stored params. Forced calls
     * stop there, while non-forced calls also tell account callbacks state 0 with info and report
     * an event.
     */
    public void loginInternal(PluginInfo info, boolean force, String tag) {
        String result = HexDecryptUtils.decrypt(new byte[]{}, 19) + force;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 141), result);
        if (appContext == null) {
            return;
        }
        showAssistViewIfNeeded(Base64DecryptUtils.decrypt(new byte[]{}, 218));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AccountStore.getInstance(this.appContext).getLoginParams(), force);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        if (!force) {
            notifyAccountLogin(0, info, -1);
            ReportSender.reportEvent(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 43), new String[0]);
        }
    }

    /**
     * Picks the key by cp order number or transaction number, answers with code 0 and removes the
     * key.
     */
    public void onPayResult(OrderResultInfo info, boolean byCpOrder) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 183) + info.toString();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 6), msg);
        String key;
        if (byCpOrder) {
            key = info.getCpOrderNumber();
        } else {
            key = info.getTransNo();
        }
        this.notifyPayResult(0, info, this.payCallbacks.get(key));
        this.removePayCallback(key);
    }

    /**
     * Code "5" gives 5, and an empty or non-numeric code gives -100. The key is removed even when
     * no callback was found.
     */
    public void onPayResultWithCode(OrderResultInfo info, String code, boolean byCpOrder) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 104) + info.toString()
                + HexDecryptUtils.decrypt(new byte[]{}, 142) + code;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 238), msg);
        String key;
        if (byCpOrder) {
            key = info.getCpOrderNumber();
        } else {
            key = info.getTransNo();
        }

        VivoPayCallback callback = this.payCallbacks.get(key);
        if (callback != null) {
            int result = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    result = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 10), e.toString());
            }
            this.notifyPayResult(result, info, callback);
        }

        this.removePayCallback(key);
    }

    /**
     * Same lookup as onPayResult but answers -1; the flag is only logged.
     */
    public void onPayFailed(OrderResultInfo info, boolean flag, boolean byCpOrder) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 191) + info.toString()
                + HexDecryptUtils.decrypt(new byte[]{}, 52) + flag;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 109), msg);
        String key;
        if (byCpOrder) {
            key = info.getCpOrderNumber();
        } else {
            key = info.getTransNo();
        }
        this.notifyPayResult(-1, info, this.payCallbacks.get(key));
        this.removePayCallback(key);
    }

    /**
     * Stored in memory and in AccountStore, so a later process reads the position on its first
     * show.
     */
    public void setAssistViewPosition(int x, int y) {
        if (this.assistViewPosition == null) {
            this.assistViewPosition = new int[2];
        }
        this.assistViewPosition[0] = x;
        this.assistViewPosition[1] = y;
        AccountStore.getInstance(this.appContext).saveAssistViewPosition(x, y);
    }

    public void setFunctionState(int function, boolean enabled) {
        functionGate.setFunctionState(function, enabled);
    }

    public void setFunctionFlags(boolean first, boolean second, int value) {
        functionGate.setFunctionFlags(first, second, value);
    }

    /**
     * Acts only while a real-name callback is stored. "true" in any letter case gives status 1,
     * while "false", other text or null gives 2.
     */
    public void onRealNameResult(String message, String verified) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 244) + message
                + Base64DecryptUtils.decrypt(new byte[]{}, 255) + verified;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 11), msg);
        if (realNameCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Does nothing when info or callback is null, so a lookup that misses is harmless; otherwise
     * answers and reports the code and transaction number.
     */
    public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        if (info != null && callback != null) {
            callback.onVivoPayResult(code, info);
            String[] params = {null, String.valueOf(code), info.getTransNo()};
            ReportSender.reportEvent(this.appContext, Base64DecryptUtils.decrypt(new byte[]{}, 242), params);
        }
    }

    /**
     * The persisted flag is true only for state 0 with a user; the uid is saved whenever a user is
     * given.
     */
    private void notifyAccountLogin(int state, PluginInfo user, int code) {
        if (appContext != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean loggedIn = state == 0 && user != null;
            prefs.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 167), loggedIn).commit();
            if (user != null) {
                AccountStore.getInstance(appContext).saveUid(user.getIdentifier());
            }
        }

        HashSet<VivoAccountCallback> callbacks = accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 170) + callback.toString();
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 143), msg);
                // State 0 masks the user name, prefers the auth token and falls back to the access
                // token when it is empty, then initialises PayManager from the user, once per
                // callback. State 2 calls logout with the code, and any other state calls cancel.
                if (state == 0) {
                    String token = user.getAuthToken();
                    if (TextUtils.isEmpty(token)) {
                        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 90));
                        token = user.getAccessToken();
                    }
                    callback.onVivoAccountLogin(StringMasker.maskString(user.getUserName()), user.getOpenId(), token);
                    PayManager.getInstance().initFromConfig(user);
                    continue;
                }
                if (state == 2) {
                    callback.onVivoAccountLogout(code);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * The current package answers from this instance; other packages are looked up through
     * CommandServer.
     */
    public static int getAppType(Context context, String pkg) {
        if (isCurrentPackage(context)) {
            return getInstance().currentAppType();
        }
        return CommandServer.getInstance(context).getAppType(pkg);
    }

    /**
     * False before init, because packageName is still empty.
     */
    private static boolean isCurrentPackage(Context context) {
        String pkg = getInstance().currentPackageName();
        return !TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName());
    }

    /**
     * One-shot query. A version in 1 to 639 fails at once. A version of 0 or below, or 640 and up,
     * sends the command, whose answer arrives in onRealNameInfo.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    realNameInfoCallback = callback;
                    int appVersionCode = Helpers.getAppVersionCode(activity, Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * Age -1 signals failure; any other age is passed on with the verified flag, and the callback
     * is cleared.
     */
    public void onRealNameInfo(boolean verified, int age) {
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(verified, age);
            }
            realNameInfoCallback = null;
        }
    }

    public void sendUnionCommand(final Context context, final String key, final String params, final VivoCallback callback) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 121) + key;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 22), msg);
        if (context == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ensureSdkState()) {
                    // Versions up to and including 640 are answered at once with a fixed code and
                    // empty data; newer ones store the callback by key and send the command.
                    if (Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 29)) <= 640) {
                        callback.onCallbackResult(key, Base64DecryptUtils.decrypt(new byte[]{}, 99), "");
                        return;
                    }
                    callbackMap.put(key, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(key, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The key is removed even when no callback is stored, so each answer is delivered at most
     * once.
     */
    public void onUnionCallback(String key, String code, String data) {
        VivoCallback callback = callbackMap.get(key);
        if (callback != null) {
            callback.onCallbackResult(key, code, data);
        }
        callbackMap.remove(key);
    }

    /**
     * A null or finishing activity leaves the dialog as it is.
     */
    private void dismissLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Readiness is checked on the calling thread, and only the registration is posted. The
     * PluginManager record is registered before the command is sent; when not ready, the arguments
     * are parked as code 4.
     */
    public void registerLogin(Activity activity, final String account, final String token, final String source, final String extra) {
        if (this.appContext == null) {
            return;
        }
        if (ensureSdkState()) {
            pendingAction = -1;
            final PluginInfo info = new PluginInfo();
            info.setAccount(account);
            info.setToken(token);
            info.setSource(source);
            info.setExtra(extra);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(appContext.getPackageName(), info, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(account, token, source, extra);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            });
        } else {
            pendingAction = 4;
            showLoading(activity);
            pendingRegisterAccount = account;
            pendingActivity = activity;
            pendingRegisterToken = token;
            pendingRegisterSource = source;
            pendingRegisterExtra = extra;
        }
    }

    /**
     * Only FORUM and SECRETARY are routed; other types are ignored.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 254));
            return;
        }
        if (appContext == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 110));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * Runs synchronously and stores the handler first. A session that is not ready answers enable
     * false with code 1, and missing jump ability answers false with code 2. Otherwise it sends
     * the registration command.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 113));
        }
        secretaryHandler = handler;
        if (checkSdkState(false)) {
            if (!functionGate.hasJumpAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored before the checks so that onVibrateStatus can answer at once: 1 when
     * not ready, 2 without sign ability. Otherwise the query command's answer arrives later
     * through onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                if (!ensureSdkState()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!functionGate.hasSignAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
            }
        });
    }

    /**
     * Single listener slot: a new binding replaces the previous listener before the command is
     * sent.
     */
    public void bindMessageListener(BaseCommand command, MessageListener listener, String pkg) {
        this.messageListener = listener;
        PluginAuthManager.getInstance().sendCommand(pkg, command);
    }

    /**
     * Same single-slot binding as bindMessageListener, for pay events delivered through
     * onPayEvent.
     */
    public void bindPayEventListener(BaseCommand command, PayEventListener listener, String pkg) {
        this.payEventListener = listener;
        PluginAuthManager.getInstance().sendCommand(pkg, command);
    }

    /**
     * Pay events are dropped while no listener is bound or after clearPayEventListener.
     */
    public void onPayEvent(VivoPayInfo payInfo) {
        PayEventListener listener = payEventListener;
        if (listener != null) {
            listener.onPayInfo(payInfo);
        }
    }

    public void onRemoteMessage(String message) {
    }
}
