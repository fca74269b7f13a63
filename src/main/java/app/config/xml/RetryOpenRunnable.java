/*
 * Opens a LinkSpan's URL once, in whatever activity is on top when it runs; if there is none,
 * startViewActivity starts nothing.
 */
package app.config.xml;

import app.report.AdSdkManager;

public class RetryOpenRunnable implements Runnable {

    public final LinkSpan span;

    public RetryOpenRunnable(LinkSpan span) {
        this.span = span;
    }

    @Override
    public void run() {
        SplashConfig.openUri(AdSdkManager.getSharedInstance().getTopActivity(), span.url);
    }
}
