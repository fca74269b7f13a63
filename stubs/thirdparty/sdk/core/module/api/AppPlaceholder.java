// Stand-in for another ad network's SDK module API, which this app does not ship; only the members the ad SDK's
// report helper calls. It keeps the reports it is given and has no tokens (the network is not signed in).
package thirdparty.sdk.core.module.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppPlaceholder {
    private static final AppPlaceholder INSTANCE = new AppPlaceholder();
    public static final List<String> REPORTS = new ArrayList<>();

    private AppPlaceholder() {
    }

    public static AppPlaceholder getInstance() {
        return INSTANCE;
    }

    public static synchronized void report(Context context, String reportJson) {
        REPORTS.add(reportJson);
    }

    public String getToken(String key) {
        return "";
    }

    public String getTokenFor(String requestId) {
        return "";
    }
}
