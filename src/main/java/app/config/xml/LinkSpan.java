/*
 * Makes a piece of text clickable and opens its URL through SplashConfig.openUri in the activity
 * now on top. When no activity is in the foreground, it posts a single retry through
 * RetryOpenRunnable 500 ms later. The span also draws its text in the given colour with an
 * underline.
 */
package app.config.xml;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.report.AdSdkManager;
import app.util.Logger;
import app.util.MainHandler;

public class LinkSpan extends ClickableSpan {

    public final int color;

    public final String url;

    public LinkSpan(SplashConfig config, String url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();

        String log = HexDecryptUtils.decrypt(new byte[]{}, 240) + url + Base64DecryptUtils.decrypt(new byte[]{}, 73) + activity;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 204), log);

        if (activity != null) {
            SplashConfig.openUri(activity, url);
        } else {
            // 暂无前台 Activity 时稍后重试
            MainHandler.postDelayed3(new RetryOpenRunnable(this), 500);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first, and the configured colour then overrides
        // it.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
