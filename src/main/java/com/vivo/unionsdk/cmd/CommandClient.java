package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.StatusCallback;
import com.vivo.unionsdk.auth.LoginState;
import com.vivo.unionsdk.auth.RemoteServiceConnector;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's side of the command channel to the service app: sends commands through the connection the
 * sign-in session holds, and runs the commands the service app sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Sent with every command as this SDK's version.
     */
    static final int SDK_VERSION = 4771;

    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * One callback per command id; registering an id twice keeps only the later one.
     */
    private final Map<Integer, Callback> callbacks = new HashMap<>();
    private Context context;
    private LoginState invoker;

    /**
     * Only these two ids are ever handled; every other id is dropped on receipt.
     */
    private CommandClient() {
        register(new StatusCallback());
        register(new PayInfoCallback());
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public void init(Context context) {
        // The application context is kept so that no activity is held. Before init, callbacks run
        // with a null context.
        this.context = context.getApplicationContext();
    }

    /** the session whose connection carries the commands from now on */
    public void onInvokerChanged(LoginState invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        // Only a RemoteServiceConnector session has a service binding. Any other session, or no
        // session, gives null.
        return invoker instanceof RemoteServiceConnector ? ((RemoteServiceConnector) invoker).getAidlService() : null;
    }

    public void sendCommandToServer(String pkg, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), pkg, SDK_VERSION);
                return;
            } catch (Exception e) {
                LOG.e(TAG, "send failed " + command.getCommandKey(), e);
            }
        }
        if (invoker instanceof RemoteServiceConnector) {
            // not connected (or the connection broke): connect again and send it then
            ((RemoteServiceConnector) invoker).sendCommand(command);
            return;
        }
        // With no remote session the command is lost, and nothing is queued.
        LOG.w(TAG, "no service app connected, dropped " + command.getCommandKey());
    }

    public void onReceiveServerCommand(final int id, final String json, final boolean fromRemote) {
        final Callback callback = callbacks.get(id);
        if (callback == null) {
            LOG.w(TAG, "unknown command " + id);
            return;
        }
        // Parsing in the same runnable as doExec keeps a later command from replacing the params
        // before this one has run.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.parse(json);
                callback.doExec(context, fromRemote);
            }
        });
    }

    /** whether the connected service app can do the given thing for this package */
    public boolean checkApkAbility(String pkg) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            // Any remote failure counts as not able.
            return service.checkApkAbility(pkg, null, null);
        } catch (Exception e) {
            return false;
        }
    }
}
