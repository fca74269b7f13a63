/*
 * Shows a full-screen WebView page that runs a login or pay flow and lets the loaded page call
 * back into the host through a JavaScript bridge. onCreate builds the views, configures the
 * WebView and its clients, reads the mode and start url from the parameter map, and loads the url
 * only if it passes isTrustedUrl. Each navigation the page starts goes through
 * shouldOverrideUrlLoading, which records the url in mLoadedUrl. Every bridge method except close
 * checks that field against isTrustedUrl before it acts. When the page is destroyed,
 * reportExitResult reports an unfinished login or ends a pending payment, depending on the mode.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.control.AccountCookieManager;
import com.vivo.unionsdk.control.LoginManager;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Displays web pages.
 */
public class WebPage extends BasePage {
	/**
	 * Request code that onRequestPermissionsResult compares against.
	 */
	private static final int PERMISSION_REQUEST_CODE = 9527;

	/**
	 * Login.
	 */
	private static final int MODE_LOGIN = 0;
	/**
	 * Pay.
	 */
	private static final int MODE_PAY = 1;

	/**
	 * WebView object.
	 */
	private WebView webView;
	/**
	 * Thin bar at the top of the layout; shown when a page starts, driven by the chrome client's
	 * progress, hidden when the page finishes.
	 */
	private ProgressBar mProgressBar;

	/**
	 * Url with the extra parameters appended.
	 */
	private String mCurrentUrl;

	/**
	 * Volatile because it is written on the UI thread but read by JsBridge methods, which WebView
	 * invokes on its own background thread.
	 */
	private volatile String mLoadedUrl;

	/**
	 * Set only by onVivoAccountLogin; while false in login mode, reportExitResult sends a failure
	 * result when the page is destroyed.
	 */
	private boolean mLoginIsFinish;

	/**
	 * Full-screen error overlay drawn over the WebView; a main-frame load error shows it, and a
	 * tap hides it and reloads.
	 */
	private TextView mTipView;

	/**
	 * Set by the bridge's clearHistory with a non-zero argument and consumed once by the next
	 * doUpdateVisitedHistory callback.
	 */
	private boolean mNeedClearHistory = false;

	/**
	 * Login mode or pay mode.
	 */
	private int mMode = -1;

	/**
	 * When true, pressing back with no WebView history kills the whole process rather than just
	 * closing the page.
	 */
	private boolean mFinishProcess = false;

	/**
	 * Static accessors let the anonymous clients and JsBridge reach private state through
	 * WebPage.this; several of them return the same activity field under different names.
	 */
	public static Activity getDownloadActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static TextView getTipView(WebPage webPage) {
		return webPage.mTipView;
	}

	public static Activity getSecretActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static String getCurrentUrl(WebPage webPage) {
		return webPage.mCurrentUrl;
	}

	public static Activity getLinkActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static String getLoadedUrl(WebPage webPage) {
		return webPage.mLoadedUrl;
	}

	public static Activity getLogoutActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static Activity getAntiAddictionActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static String setLoadedUrl(WebPage webPage, String url) {
		webPage.mLoadedUrl = url;
		return url;
	}

	public static boolean checkTrustedUrl(WebPage webPage, String url) {
		return webPage.isTrustedUrl(url);
	}

	public static boolean isClearHistoryPending(WebPage webPage) {
		return webPage.mNeedClearHistory;
	}

	public static Activity getRestartActivity(WebPage webPage) {
		return webPage.activity;
	}

	public static String getCallerId(WebPage webPage) {
		return webPage.callerId;
	}

	public static Activity getLoginActivity(WebPage webPage) {
		return webPage.activity;
	}

	/**
	 * Constructor.
	 */
	public WebPage(Activity activity, Map<String, String> params) {
		super(activity, params);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before setupViews, because Android rejects window features requested after
		// setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setupViews();

		// Depends on setupViews having created webView.
		setupWebSettings();

		// The parameter set mode
		String modeStr = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 141));
		// A missing or non-numeric mode leaves mMode at -1, which matches neither mode, so
		// reportExitResult then does nothing.
		setMode(modeStr);

		// load url
		String url = params.get(HexDecryptUtils.decrypt(new byte[]{}, 176));
		loadPageUrl(url);

		// mFinishProcess is read only when this parameter is present; Boolean.parseBoolean gives
		// false for null or any text other than "true" in any case.
		String fromOversease = params.get(HexDecryptUtils.decrypt(new byte[]{}, 228));
		if (!TextUtils.isEmpty(fromOversease)) {
			mFinishProcess = Boolean.parseBoolean(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 163)));
		}
	}

	/**
	 * Create web view, tip view and progress bar
	 */
	private void setupViews() {
		// Resize mode lets the layout shrink when the soft keyboard opens, so inputs in the page
		// stay visible.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		RelativeLayout layout = new RelativeLayout(activity);
		webView = new WebView(activity);
		layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mTipView = new TextView(activity);
		// The tip view fills the parent and is added after the WebView, so when visible it covers
		// the page completely.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(mTipView, params);
		mTipView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 105));
		mTipView.setBackgroundColor(Color.WHITE);
		mTipView.setGravity(Gravity.CENTER);
		mTipView.setVisibility(View.GONE);

		// While the tip is visible, every touch is consumed; only the finger lifting hides the tip
		// and reloads, so one tap retries the failed load.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Intercept touches while the error tip is shown
				if (getTipView(WebPage.this).getVisibility() != View.VISIBLE) {
					// Go on dispatching
					return false;
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					// reset
					getTipView(WebPage.this).setVisibility(View.GONE);
					if (getWebView(WebPage.this) != null) {
						getWebView(WebPage.this).reload();
					}
				}
				return true;
			}
		});
		// Added last with no position rule, so it sits at the top-left over the WebView, two dp
		// high across the full width.
		mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		layout.addView(mProgressBar, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0f)));
		activity.setContentView(layout);
	}

	public static WebView getWebView(WebPage webPage) {
		return webPage.webView;
	}

	/**
	 * Config parameter of webview.
	 */
	private void setupWebSettings() {
		// Get webview setting object
		WebSettings webSettings = webView.getSettings();
		// Enable Javascript
		webSettings.setJavaScriptEnabled(true);
		// Set cache mode
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Enable auto load image
		webSettings.setLoadsImagesAutomatically(true);
		// Set default text encoding
		webSettings.setDefaultTextEncodingName(HexDecryptUtils.decrypt(new byte[]{}, 56));
		// Set cache path
		String appCachePath = activity.getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		// Enable DOM storage
		webSettings.setDomStorageEnabled(true);
		// Disable save password
		webSettings.setSavePassword(false);
		// Enable app cache
		webSettings.setAppCacheEnabled(true);
		// Set cache mode
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		// Runs before any page is loaded, so no page can reach the three removed interface names.
		removeUnsafeInterface();

		// Set default client
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				// Clearing after the history update means the pending flag wipes every entry
				// before the newly committed page; the flag is reset first so the clear happens
				// once per request.
				super.doUpdateVisitedHistory(view, url, isReload);
				if (isClearHistoryPending(WebPage.this) && WebPage.getWebView(WebPage.this) != null) {
					setClearHistoryPending(WebPage.this, false);
					WebPage.getWebView(WebPage.this).clearHistory();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				String log = Base64DecryptUtils.decrypt(new byte[]{}, 167) + url;
				LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 200), log);

				WebPage.getProgressBar(WebPage.this).setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				WebPage.getProgressBar(WebPage.this).setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only main-frame failures replace the page; a failed image or script leaves it as
				// it is.
				if (!request.isForMainFrame()) {
					return;
				}
				// Loads a fixed replacement url over the failed page, then shows the tap-to-retry
				// overlay on top.
				view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 196));
				WebPage.getTipView(WebPage.this).setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets WebView handle the null case itself; every other path
				// returns true and loads, if at all, through view.loadUrl here.
				if (url == null) {
					return false;
				}
				String log = HexDecryptUtils.decrypt(new byte[]{}, 203) + url;
				LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), log);

				// Non-network links are handed to other activities
				if (!URLUtil.isNetworkUrl(url)) {
					String action = HexDecryptUtils.decrypt(new byte[]{}, 114);
					try {
						Uri parse = Uri.parse(url);
						Intent intent = new Intent(action, parse);
						WebPage.getLinkActivity(WebPage.this).startActivity(intent);
					} catch (Exception e) {
						String message = e.getMessage();
						LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 229), message);
					}
					return true;
				}

				// A url that fails UrlHostChecker is dropped entirely: true stops WebView from
				// loading it and nothing else loads it.
				if (!UrlHostChecker.isTrustedUrl(url)) {
					LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 20),
							Base64DecryptUtils.decrypt(new byte[]{}, 101));
					return true;
				}
				// Save validated url
				setLoadedUrl(WebPage.this, url);

				String currentUrl = view.getUrl();
				String message = Base64DecryptUtils.decrypt(new byte[]{}, 77) + currentUrl;
				LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 69), message);
				// Pass the current page's pure url as an extra header
				if (TextUtils.isEmpty(currentUrl)) {
					view.loadUrl(url);
				} else {
					try {
						currentUrl = UrlHelpers.getPureUrl(view.getUrl());
						Map<String, String> exHeaders = new HashMap<String, String>();
						exHeaders.put(HexDecryptUtils.decrypt(new byte[]{}, 132), currentUrl);
						view.loadUrl(url, exHeaders);
					} catch (Exception e) {
						LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 49),
								HexDecryptUtils.decrypt(new byte[]{}, 178), e);
						view.loadUrl(url);
					}
				}
				return true;
			}
		});

		// Set web chrome client
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// WebView reports progress from 0 to 100, which matches the progress bar's default
				// maximum.
				WebPage.getProgressBar(WebPage.this).setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});

		// Set downloader listener
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are handed to the browser. If the download url is the page currently
				// shown, the WebView goes back so the previous page stays in view.
				Helpers.openByBrowser(WebPage.getDownloadActivity(WebPage.this), url);
				if (TextUtils.equals(url, WebPage.getWebView(WebPage.this).getUrl())) {
					WebPage.getWebView(WebPage.this).goBack();
				}
			}
		});
	}

	public static ProgressBar getProgressBar(WebPage webPage) {
		return webPage.mProgressBar;
	}

	/**
	 * Detaches three interface names by string before any page loads.
	 */
	private void removeUnsafeInterface() {
		webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 154));
		webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 13));
		webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 24));
	}

	/**
	 * Load the url if it is trusted.
	 *
	 * @param url
	 */
	public void loadPageUrl(String url) {
		// Empty input is ignored, so nothing loads and no bridge is attached.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The bridge is attached only when the start url is trusted; each bridge method also
		// re-checks mLoadedUrl on every call, because later navigations can change it.
		if (isTrustedUrl(url)) {
			if (webView != null) {
				// Allow javascript to access local functions
				webView.addJavascriptInterface(new JsBridge(),
						HexDecryptUtils.decrypt(new byte[]{}, 245));

				Map<String, String> params = new HashMap<String, String>();
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 251),
						Base64DecryptUtils.decrypt(new byte[]{}, 185));
				// The extra parameter is appended before the device report and the load, so both
				// use the same final url, which is also stored in mCurrentUrl for the logout
				// re-report.
				mCurrentUrl = UrlHelpers.appendParams(url, params);

				CookieHelper.reportDeviceInfo(activity, mCurrentUrl);
				// Load url
				mLoadedUrl = mCurrentUrl;
				webView.loadUrl(mCurrentUrl);
			}
		} else {
			// An untrusted start url loads nothing; the named interface is removed from the
			// WebView instead.
			if (webView != null) {
				webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 159));
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back first walks the WebView's own history and returns true; only when it is empty does
		// the page close, killing the process first if mFinishProcess is set.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			if (mFinishProcess) {
				Helpers.killCurrentProcess();
			}
		}
		return super.onBackPressed();
	}

	private void setMode(String mode) {
		try {
			if (!TextUtils.isEmpty(mode)) {
				// Integer.valueOf is unboxed into mMode; for example "1" selects MODE_PAY, while
				// "x" throws and is only logged.
				mMode = Integer.valueOf(mode);
			}
		} catch (NumberFormatException e) {
			String message = e.toString();
			LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 137), message);
		}
	}

	private boolean isTrustedUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		if (!URLUtil.isNetworkUrl(url)) {
			return false;
		}

		String[] trustedDomains = {};
		Uri parse = Uri.parse(url);
		if (parse.getUserInfo() != null) {
			return false;
		}
		String host = parse.getHost();
		String log = HexDecryptUtils.decrypt(new byte[]{}, 167) + host;
		LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 17), log);
		// A host that contains the decrypted substring is rejected outright.
		if (!host.contains(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
			for (int i = 0; i < 2; i++) {
				if (host.endsWith(trustedDomains[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Remove web view.
	 */
	@Override
	public void onDestroy() {
		// Runs first, while the mode and login flag still hold their values and the activity is
		// still usable for finishPay.
		reportExitResult();
		// remove webView
		if (webView != null) {
			webView.clearHistory();
			webView.removeAllViews();

			// The WebView is detached from its parent before destroy; setting the field to null
			// makes the null checks in the touch listener and the bridge skip later calls.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);

			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * In login mode without a completed login, for example when the user backs out, it reports
	 * result code 1 with no account. In pay mode it ends a payment that PayManager still marks as
	 * in progress.
	 */
	private void reportExitResult() {
		int i = mMode;
		if (i == MODE_LOGIN) {
			if (!mLoginIsFinish) {
				LoginManager.getInstance().onLoginResult(1, null, -1);
			}
		} else if (i == MODE_PAY && PayManager.getInstance().isPaying()) {
			PayManager.getInstance().finishPay(activity);
		}
	}

	@Override
	public void forcePortrait() {
		try {
			// The orientation is set only when it differs, avoiding a needless request; any
			// failure is logged rather than thrown.
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception e) {
			String message = HexDecryptUtils.decrypt(new byte[]{}, 18) + e.getMessage();
			LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 193), message);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
			int grantResult = grantResults[0];
		}
	}

	/**
	 * Returns the value it stores, like the other static setters.
	 */
	public static boolean setClearHistoryPending(WebPage webPage, boolean pending) {
		webPage.mNeedClearHistory = pending;
		return pending;
	}

	public static boolean setLoginFinished(WebPage webPage, boolean finished) {
		webPage.mLoginIsFinish = finished;
		return finished;
	}

	/**
	 * Methods exposed to page JavaScript. WebView invokes them off the UI thread, so UI work is
	 * posted elsewhere. Each one catches Throwable and reports it, so no error reaches the page.
	 */
	public class JsBridge {

		@JavascriptInterface
		public String getFingerCode() {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return "";
				}
				// Returns the cached account from UnionSdkManager; an untrusted url or any error
				// gives an empty string.
				return UnionSdkManager.getInstance().getCachedAccount();
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
				return "";
			}
		}

		@JavascriptInterface
		public void addAccountSecretParam(String jsonArray) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}

				// Hands the page-supplied JSON array to CookieHelper to refresh cookies.
				CookieHelper.refreshCookies(getSecretActivity(WebPage.this), jsonArray);
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void doAntiAddiction(final String json, final boolean z) {
			LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 225),
					HexDecryptUtils.decrypt(new byte[]{}, 221));
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				AntiAddictionManager manager = AntiAddictionManager.getInstance();
				// Uses the application context, so the work does not hold onto this page's
				// activity.
				manager.doAntiAddiction(getAntiAddictionActivity(WebPage.this).getApplicationContext(), json, z);
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void onVivoAccountLogout(int i) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				// Only the value 1 acts: it clears cookies through clearAllCookie, which checks
				// trust again, and re-reports device info for the original start url if the
				// WebView still exists.
				if (i == 1) {
					// 重置cookies
					clearAllCookie();
					if (getWebView(WebPage.this) != null) {
						CookieHelper.reportDeviceInfo(getLogoutActivity(WebPage.this),
								getCurrentUrl(WebPage.this));
					}
				}
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void onVivoAccountLogin(final String json) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				// Marked finished before anything else, so the failure report in reportExitResult
				// is skipped when the page is later destroyed.
				WebPage.setLoginFinished(WebPage.this, true);
				final String cookie = CookieHelper.getCookie2(json);
				// 账号获取成功，缓存账号信息
				final PluginInfo info = CookieHelper.parsePluginInfo(json);
				LoginManager.getInstance().setLoginInfo(info);
				PluginManager.getInstance().register(WebPage.getCallerId(WebPage.this), info, null);
				// 在UI线程返回结果
				ThreadUtils.runOnUiThread(new SafetyTask() {
					@Override
					public void doTask() {
						LoginManager.getInstance().onLoginResult(0, info, -1);
						PayManager.getInstance().setSession(json);
						// 关闭界面
						WebPage.this.closePage();
					}
				});
				// 在工作线程保存账号cookie
				ThreadUtils.runOnWorkerThread(new SafetyTask() {
					@Override
					public void doTask() {
						AccountCookieManager.getInstance(
								WebPage.getLoginActivity(WebPage.this)).saveAccountCookie(info, cookie);
					}
				});
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void onPayResult(final int i, final String str, final String str2) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				PayManager.getInstance().recordResult(i, str, str2);
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void clearHistory(final int i) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				// 0 clears at once, posted to the WebView because its methods must run on the UI
				// thread. Any other value defers the clear until the next navigation updates the
				// history.
				if (i == 0) {
					if (getWebView(WebPage.this) != null) {
						getWebView(WebPage.this).post(new Runnable() {
							@Override
							public void run() {
								getWebView(WebPage.this).clearHistory();
							}
						});
					}
				} else {
					setClearHistoryPending(WebPage.this, true);
				}
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void restartPay(final String str, final String str2) {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				String tag = Base64DecryptUtils.decrypt(new byte[]{}, 224);
				// The two arguments are only logged; finishing the payment uses the activity
				// alone.
				LOG.d(tag, HexDecryptUtils.decrypt(new byte[]{}, 125) + str
						+ Base64DecryptUtils.decrypt(new byte[]{}, 1) + str2);
				// 结束支付
				PayManager.getInstance().finishPay(getRestartActivity(WebPage.this));
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void forceKillGame() {
			try {
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				// Ends the whole process, not just this page.
				Helpers.killCurrentProcess();
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}

		@JavascriptInterface
		public void close() {
			// Closes the page without consulting the loaded url.
			closePage();
		}

		@JavascriptInterface
		public void clearAllCookie() {
			try {
				// The log entry is written before the trust check, so it appears even when the
				// call is rejected.
				LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 85),
						Base64DecryptUtils.decrypt(new byte[]{}, 20));
				// 检查，是否是可信的url
				if (!checkTrustedUrl(WebPage.this, getLoadedUrl(WebPage.this))) {
					return;
				}
				CookieHelper.clearAllCookies();
			} catch (Throwable th) {
				StabilityReporter.getInstance().report(th, true);
			}
		}
	}
}
