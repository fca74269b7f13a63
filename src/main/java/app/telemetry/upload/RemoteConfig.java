package app.telemetry.upload;

import android.app.Activity;

import com.braratra.browser.WebViewActivity;

import org.json.JSONObject;

import java.util.function.Supplier;

import app.notice.SupportServerClient;
import app.util.MainHandler;

// The agreement settings the game's support server hands the app when one of its pages is asked for; until they arrive each reads as unset.
public class RemoteConfig {

    /**
     * Made eagerly, so every caller shares the same fields.
     */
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
        // A supplier is passed so the address is read after the server's reply, not before the
        // request.
        open(activity, companyIndex, () -> primaryUrl);
    }

    public void showSecondaryDialog(Activity activity, int companyIndex) {
        open(activity, companyIndex, () -> secondaryUrl);
    }

    public void showTertiaryDialog(Activity activity, int companyIndex) {
        open(activity, companyIndex, () -> tertiaryUrl);
    }

    // asks the server for the company's settings, keeps those it gives, then opens the page at the address now known
    private void open(Activity activity, int companyIndex, Supplier<String> page) {
        // The server is asked on every open, even when the settings are already known.
        SupportServerClient.get("/agreement", "company", String.valueOf(companyIndex), body -> {
            // When the body is null, the earlier values stay. The page still opens, with "" if
            // nothing has arrived yet.
            if (body != null) {
                JSONObject settings = new JSONObject(body);
                // Using the current value as the fallback means a key missing from the answer
                // keeps its earlier value.
                channelId = settings.optString("channelId", channelId);
                type = settings.optInt("type", type);
                statusCode = settings.optInt("statusCode", statusCode);
                primaryUrl = settings.optString("primaryUrl", primaryUrl);
                secondaryUrl = settings.optString("secondaryUrl", secondaryUrl);
                tertiaryUrl = settings.optString("tertiaryUrl", tertiaryUrl);
            }
            // The activity is started on the main thread, and it uses the address just updated.
            MainHandler.post(() -> WebViewActivity.open(activity, page.get()));
        });
    }
}
