package app.ads.sdk.module.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.braratra.browser.WebViewActivity;
import com.app.webshell.WebActivity;

import app.sdk.net.http.base.BaseSingleton;
import app.util.Logger;
import app.util.MainHandler;

public class PopupDispatcher extends BaseSingleton {

	public void openWebPage(final Context context, final String url,final String title){

		MainHandler.post3(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(context, WebActivity.class);
				AppPlaceholder app = new AppPlaceholder();
				app.url = url;
				app.title = title;
				i.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 185) , app);
				if (!(context instanceof Activity)) {
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(i);
			}
		});
	}

	public static PopupDispatcher getDispatcher(){
		return (PopupDispatcher) BaseSingleton.getInstance(PopupDispatcher.class);
	}

	public void launchWebView(Context context, String url, String size, String theme) {
		if (context instanceof Activity){
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 89), url);
			intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 44), size);
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 170), theme);
			context.startActivity(intent);
		}else{
			// Without an Activity context the page is only logged
			Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 0),
					Base64DecryptUtils.decrypt(new byte[]{}, 76) + url);
		}
	}

	public void openPage(Context context, String url) {
		openWebPage(context, url, null);
	}
}
