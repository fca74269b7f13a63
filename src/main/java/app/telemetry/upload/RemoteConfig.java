package app.telemetry.upload;

import android.app.Activity;

import com.braratra.browser.WebViewActivity;

// The agreement settings the server hands the app; until they arrive each reads as unset.
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    // the name shown when no native title is configured
    public String channelId = "";
    // the display type used when no native one is configured
    public int type = 0;
    // the agreement flag; -1 = unset
    public int statusCode = -1;
    // the pages of the consent's links: the company's terms, the privacy policy, the user agreement
    public String primaryUrl = "";
    public String secondaryUrl = "";
    public String tertiaryUrl = "";

    public static RemoteConfig obtainInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getType() {
        return type;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void showPrimaryDialog(Activity activity, int companyIndex) {
        WebViewActivity.open(activity, primaryUrl);
    }

    public void showSecondaryDialog(Activity activity, int companyIndex) {
        WebViewActivity.open(activity, secondaryUrl);
    }

    public void showTertiaryDialog(Activity activity, int companyIndex) {
        WebViewActivity.open(activity, tertiaryUrl);
    }
}
