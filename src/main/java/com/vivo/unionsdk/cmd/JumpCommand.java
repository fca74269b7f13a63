package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {

    /** asks the service app to open its page of the given type for this activity */
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        putAll(params);
        put("jumpType", jumpType);
        put("callerPkg", activity == null ? null : activity.getPackageName());
        // This is the Configuration orientation constant of the activity's current resources.
        put("orientation", activity == null ? null : activity.getResources().getConfiguration().orientation);
    }
}
