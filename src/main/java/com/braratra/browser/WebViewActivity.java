/*
 * Hosts a WebView that shows either HTML read from assets or a URL passed in the launching intent,
 * and reports outcomes to the caller through setResult. onCreate configures the WebView, reads the
 * url, url type and title bar extras, and picks what to load. Only when no asset HTML was loaded
 * does it attach BrowserWebViewClient, BrowserChromeClient, DownloadHandler and JsBridge, so those
 * handlers act on URL pages alone. The clients share loadingView, errorLayout and errorState: a
 * page error sets STAT_RELOAD and shows errorLayout, and the reload button sets STAT_OK before
 * loading the url again. File picking runs from onShowFileChooser through launchFileChooser to
 * onActivityResult, which hands the chosen Uri to the stored fileCallback and then clears it.
 */
package com.braratra.browser;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import java.math.BigDecimal;
import java.util.List;

import app.report.AdSdkManager;
import app.sdk.core.ad.model.DownloadInfo;
import app.download.DownloadManager2;
import app.util.AssetLoader;
import app.util.ConfigCache;
import app.util.Logger;
import app.util.StringCodec;

public class WebViewActivity extends Activity {
    public WebView webView;
    /**
     * Last value passed to onProgressChanged, which WebChromeClient reports in the range 0 to 100.
     */
    public int progress;
    public TextView reloadButton;
    /**
     * 256 * 128 + 1 gives 32769, and onActivityResult compares against it to tell file chooser
     * results apart from other requests.
     */
    private static final int FILE_SELECT_CODE = 256 * 128 + 1;
    /**
     * Set by onShowFileChooser and consumed, then set to null, in onActivityResult, so it is
     * non-null only while a chooser request is pending.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Stays null until onCreate finds it, and every handler checks for null before changing its
     * visibility.
     */
    public View loadingView = null;
    public RelativeLayout errorLayout;
    /**
     * STAT_RELOAD after a main-frame load error until the reload button resets it, and
     * onPageFinished reads it to decide whether errorLayout stays shown.
     */
    public int errorState = ErrorState.STAT_OK;
    /**
     * A non-empty value after onCreate means asset HTML mode, in which the WebView clients and the
     * JavaScript bridge are not attached.
     */
    public String htmlContent = "";

    /**
     * Methods the page's JavaScript can call under the name registered in onCreate. giveReward and
     * jumpTo only set result code 2 or 3 with the page's data and do not finish, so the caller
     * receives that result once the activity finishes later, for example through goback.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String data) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 33), data);
            // A later setResult call overwrites this one, so only the last result set before
            // finish reaches the caller.
            setResult(2, intent);
        }

        @JavascriptInterface
        public void openWeb(String url) {
            // Any exception from parsing the url or starting the activity, such as no app handling
            // the intent, is swallowed, so the page gets no sign of failure.
            String action = HexDecryptUtils.decrypt(new byte[]{}, 204);
            try {
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(action, content_url);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String data) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10), data);
            setResult(3, intent);
        }
    }

    /**
     * Turns WebView download requests into a confirmation dialog and, once confirmed, a
     * DownloadManager2 task. The url field always holds the latest requested url, and dialog is
     * non-null while a dialog is open, so a second request made while it is showing only replaces
     * url and confirming then downloads that newest url.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;


        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            showDownloadConfirm(url);
        }

        public final void showDownloadConfirm(String url) {
            this.url = url;
            // Creates and shows a dialog only when none is open, so repeated download events never
            // stack dialogs.
            if (dialog == null) {
                String title = HexDecryptUtils.decrypt(new byte[]{}, 169);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 106);
                String positive = Base64DecryptUtils.decrypt(new byte[]{}, 125);
                String negative = HexDecryptUtils.decrypt(new byte[]{}, 145);
                // The device locale's language picks between two sets of title, message and button
                // texts.
                boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 159));
                if (!languageMatches) {
                    title = HexDecryptUtils.decrypt(new byte[]{}, 246);
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 34);
                    positive = HexDecryptUtils.decrypt(new byte[]{}, 164);
                    negative = HexDecryptUtils.decrypt(new byte[]{}, 247);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownloadTask(DownloadHandler.this.url);
                                // Each of the three ways out of the dialog clears the field;
                                // without that, no later download would ever show a dialog again.
                                DownloadHandler.this.dialog = null;
                            }
                        }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show();
                // Touches outside do not dismiss it, while the back key still cancels it through
                // the OnCancelListener above.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Of the DownloadInfo fields filled here only url and title reach the TaskConfig, where
         * the title becomes its key, so status, progress, type and source are not passed on to the
         * manager.
         */
        public final void startDownloadTask(String url) {
            DownloadInfo info = new DownloadInfo();
            info.status = 0;
            info.progress = 0;
            info.type = 1;
            // The locale language chooses which of two titles the task is keyed by.
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            info.title = languageMatches ? HexDecryptUtils.decrypt(new byte[]{}, 24) : Base64DecryptUtils.decrypt(new byte[]{}, 133);
            info.url = url;
            info.source = 0;

            DownloadManager2 downloadManager = DownloadManager2.getInstance(WebViewActivity.this);
            DownloadManager2.TaskConfig config = new DownloadManager2.TaskConfig(info.url);
            config.setKey(info.title);
            // Adding the current time in milliseconds gives each submission its own extra data,
            // even for the same url and key.
            config.setExtraData(HexDecryptUtils.decrypt(new byte[]{}, 189) + System.currentTimeMillis());
            downloadManager.submit(config);

        }

    }

    /**
     * Replaces WebView's default JavaScript alerts, reports load progress, fills the title bar
     * from the page title and forwards file inputs to the system chooser.
     */
    public class BrowserChromeClient extends WebChromeClient {


        /**
         * Shows the alert as a native dialog that is not cancelable and whose key listener
         * consumes every key, so only its button closes it. result.confirm() is called right after
         * show, so the page's script continues at once instead of waiting for the button.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 27) + message);

            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
            String dialogTitle = Base64DecryptUtils.decrypt(new byte[]{}, 228);
            String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 170);
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 202));
            if (!languageMatches) {
                dialogTitle = Base64DecryptUtils.decrypt(new byte[]{}, 70);
                buttonText = HexDecryptUtils.decrypt(new byte[]{}, 125);
            }
            dialog.setTitle(dialogTitle)
                    .setMessage(message).setPositiveButton(
                            buttonText, null);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Logger.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 196) + keyCode + Base64DecryptUtils.decrypt(new byte[]{}, 92) + event);
                    // Returning true consumes every key, the back key included, while the dialog
                    // is up.
                    return true;
                }
            });
            dialog.setCancelable(false);

            AlertDialog dl = dialog.create();
            dl.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 106) + newProgress);
            WebViewActivity.this.progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 139) + title);
            // A title bar extra in the intent takes priority: the page title is shown only when
            // that extra is null or empty, since onCreate has already set a non-null extra.
            String titleBar = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            TextView titleTextView = (TextView) findViewById(R.id.uhy);
            if (titleBar == null || titleBar.length() == 0) {
                titleTextView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 0));
            // The callback is kept for onActivityResult, and returning true tells WebView this
            // activity will answer it.
            fileCallback = filePathCallback;
            launchFileChooser();
            return true;
        }
    }

    /**
     * Decides which URLs stay inside the WebView and drives the loading and error views for each
     * page load.
     */
    public class BrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 28));
            // Every navigation hides an error layout left over from an earlier failure.
            errorLayout.setVisibility(View.GONE);
            // URLs starting with either decrypted prefix load in the WebView by returning false;
            // any other url is sent to an outside activity below.
            if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 196)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                return false;
            }

            // Other schemes are handed to an external activity
            try {
                Uri openUrl = Uri.parse(url);
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 119), openUrl);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // When no activity can take the url, returning false lets the WebView try to load
                // it itself.
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            // A new load hides the error layout and shows the loading view until onPageFinished or
            // an error hides it again.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // errorState remains STAT_RELOAD after onReceivedError starts its replacement load, so
            // when that load finishes the error layout is shown again instead of the replacement
            // hiding it.
            if (errorState == ErrorState.STAT_RELOAD && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 250) + description);
            // On a load error the loading view is hidden, the view loads replacement content first
            // through the callback's view and then through webView, and the error layout is shown
            // for the reload button.
            errorState = ErrorState.STAT_RELOAD;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 102) + HexDecryptUtils.decrypt(new byte[]{}, 204));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }

        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failed sub-resources such as images are ignored; only a main-frame failure switches
            // the page into error mode.
            if (!request.isForMainFrame()) {
                return;
            }
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 173) + error);
            // Same error path as the older callback: mark reload state, hide loading, load the
            // replacement content, show the error layout.
            errorState = ErrorState.STAT_RELOAD;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 183));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 213) + Base64DecryptUtils.decrypt(new byte[]{}, 251));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Opens a page: the url goes under the extra onCreate reads it from
    public static void open(android.content.Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 53), url);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen rather than going back in WebView history; the back key,
        // JsBridge.goback and the close button all end here.
        finish();
    }

    /**
     * Builds the screen in order: views, WebView settings, intent extras, orientation and zoom,
     * asset HTML lookup, then loading content and attaching handlers, with the url extra as
     * fallback when no asset HTML was found.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.liu);
        loadingView = findViewById(R.id.iyb);
        errorLayout = findViewById(R.id.fia);
        reloadButton = findViewById(R.id.kaa);
        // The error layout starts hidden and appears only once a load fails.
        errorLayout.setVisibility(View.GONE);
        TextView loadingText = findViewById(R.id.loading_text_id);
        if (loadingText != null) {
            // The loading text is replaced only when the locale language does not match.
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            if (!languageMatches) {
                String text = HexDecryptUtils.decrypt(new byte[]{}, 254);
                loadingText.setText(text);
            }
        }

        webView = (WebView) findViewById(R.id.nu);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Mixed content mode exists only from Lollipop and safe browsing only from Oreo, hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 53));
        String urlType = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 218));
        String titleBar = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 215));
        // A matching url type locks the screen to portrait, and any failure there is ignored.
        if (urlType != null && urlType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
            try {
                WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }

        // Built-in zoom is enabled only for two specific title bar values and disabled for all
        // others, null included.
        if (!TextUtils.isEmpty(titleBar) && (titleBar.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69)) || titleBar.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (!TextUtils.isEmpty(titleBar)) {
                // Text zoom is 230 scaled by width over 860, rounded to two decimals and capped at
                // 1. A 720 px wide screen gives 0.8372, rounded to 0.84, and 230 times 0.84 is
                // 193.2, which the int compound assignment truncates to 193; 1080 px gives 1.26,
                // capped to 1, so 230.
                if (titleBar.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                    // Scale the text zoom by screen width, capped at the default zoom
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    float screenDensity = dm.widthPixels;
                    int defaultZoom = 230;
                    float standardSize = 860;
                    double disScale = new BigDecimal(screenDensity / standardSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    disScale = Math.min(disScale, 1);
                    defaultZoom *= disScale;
                    settings.setTextZoom(defaultZoom);
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }

        // Reset before loading so that any failure below leaves the empty string and the url path
        // is used.
        htmlContent = "";

        try {
            String htmlName = "";

            // Two url types each select an asset name; any other type, or null, leaves the name
            // empty and skips the asset lookup.
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 2), urlType)) {
                htmlName = Base64DecryptUtils.decrypt(new byte[]{}, 165);
            } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 187), urlType)) {
                htmlName = HexDecryptUtils.decrypt(new byte[]{}, 99);
            }

            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 234) + htmlName);
            if (!TextUtils.isEmpty(htmlName)) {
                // The name is passed through ConfigCache.mapName before loading, and that mapped
                // name is the one read.
                htmlName = ConfigCache.getInstance(this).mapName(htmlName);
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 254) + htmlName);

                List<String> strings = AssetLoader.loadContents(AdSdkManager.getSharedInstance().getContext(), "", htmlName);

                if (strings != null && strings.size() > 0) {
                    htmlContent = strings.get(0);
                    // Unless the loader is in mode 3, the first loaded string is decoded twice
                    // with StringCodec.decodeString.
                    if (AssetLoader.getLoadMode() != 3) {
                        htmlContent = StringCodec.decodeString(StringCodec.decodeString((strings.get(0))));
                    }
                }

            }
        } catch (Throwable e) {
            // Any Throwable is printed and ignored; if decoding throws after the raw string was
            // stored, htmlContent keeps that undecoded string.
            e.printStackTrace();
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 234) + htmlContent.length());

        // Content is chosen by priority: asset HTML, then the url extra, and when neither exists a
        // toast is shown and the activity finishes.
        if (!TextUtils.isEmpty(htmlContent)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // An empty base URL is passed with a null history URL, and the loading view is hidden
            // first because no WebViewClient will hide it in this mode.
            webView.loadDataWithBaseURL("", htmlContent, HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 126), null);
        } else if (url != null) {
            webView.loadUrl(url);
        } else {
            String toastText = Base64DecryptUtils.decrypt(new byte[]{}, 152);
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            if (!languageMatches) {
                toastText = Base64DecryptUtils.decrypt(new byte[]{}, 4);
            }
            Toast.makeText(WebViewActivity.this, toastText, Toast.LENGTH_SHORT).show();
            // finish does not stop onCreate; the lines below still run before the activity closes.
            WebViewActivity.this.finish();
        }
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 53) + url);
        // Fades the button in over 300 ms, hides the error layout, and only when the url extra is
        // non-empty shows loading, resets errorState to STAT_OK and loads the url again, so
        // onPageFinished will not show the error layout once more.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300);
                animator.start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = ErrorState.STAT_OK;
                        webView.loadUrl(url);
                    }
                }
            }
        });


        // The clients, download handler and JavaScript bridge are attached only in URL mode, so
        // asset HTML gets the default WebView behaviour.
        if (TextUtils.isEmpty(htmlContent)) {
            webView.setWebViewClient(new BrowserWebViewClient());
            webView.setWebChromeClient(new BrowserChromeClient());
            webView.setDownloadListener(new DownloadHandler());
            webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 170));
        }

        // A non-null title bar extra, even an empty one, is written into the title view here.
        if (titleBar != null) {
            TextView titleTextView = (TextView) findViewById(R.id.uhy);
            titleTextView.setText(titleBar);
        }

        // Whenever a url type is given, the button is removed from its parent and the WebView is
        // made to fill its parent below the view with id pfk, without margins.
        if (urlType != null) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.yje);
            if (imageButton != null) {
                ViewGroup parent =
                        (ViewGroup) imageButton.getParent();
                if (parent != null) {
                    parent.removeView(imageButton);
                }

                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                buttonParams.addRule(RelativeLayout.BELOW, R.id.pfk);
                buttonParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(buttonParams);
            }
        }
    }

    /**
     * 调用文件选择软件来选择文件
     **/
    public final void launchFileChooser() {
        // Builds a content-picking intent with a category and MIME type from the decrypt helpers
        // and opens it through a chooser; the pick returns to onActivityResult under
        // FILE_SELECT_CODE.
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 14));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 181));
        intent.setType(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        startActivityForResult(Intent.createChooser(intent, Base64DecryptUtils.decrypt(new byte[]{}, 101)), FILE_SELECT_CODE);
    }

    /**
     * Acts on result codes: RESULT_OK answers the callback only for FILE_SELECT_CODE, with a
     * one-element array that holds null when no data came back. RESULT_CANCELED answers null
     * whenever a callback is pending, whatever the request code, and any other code returns and
     * leaves the callback pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 226) + requestCode + Base64DecryptUtils.decrypt(new byte[]{}, 47));
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode != FILE_SELECT_CODE || fileCallback == null) return;
                Uri result = data == null ? null : data.getData();
                fileCallback.onReceiveValue(new Uri[]{result});
                break;

            case Activity.RESULT_CANCELED:
                if (fileCallback == null) return;
                fileCallback.onReceiveValue(null);
                break;

            default:
                return;
        }

        // Clearing here ensures each stored callback is answered at most once.
        fileCallback = null;
    }

    /**
     * Routes the close button through onBackPressed, which finishes the activity.
     */
    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    public void onFreegetButtonClick(View v) {
        // Result code 2 is the same code giveReward uses, but here no data intent is attached.
        setResult(2);
        finish();
    }

    /**
     * The back key is handled here and returns true so the default key handling does not run as
     * well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Values for errorState: STAT_OK for normal loading and STAT_RELOAD after a main-frame error
     * until the reload button is pressed.
     */
    private static final class ErrorState {

        static final int STAT_OK = 0;

        static final int STAT_RELOAD = 1;
    }
}
