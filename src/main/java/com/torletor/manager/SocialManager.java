package com.torletor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ooOo.oo.social.SocialPlatform;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.util.ConfigCache;
import app.report.AdSdkManager;
import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;
import app.router.api.StringResultCallback;
import app.util.AssetLoader;
import app.util.Logger;
import app.util.MainHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialManager {
	private List<SocialPlatform> agents = new ArrayList<>();
	private boolean inited = false;
	private static SocialManager instance = null;
	private int defaultType = 0;
	private volatile String wxAppId;
	private CopyOnWriteArrayList<StringResultCallback> resultCallbacks;
	private static final List<String> pluginNames = new ArrayList<String>(){};

	public static SocialManager getInstance() {
		if (instance == null) {
			instance = new SocialManager();
		}

		return instance;
	}

	public void init() {
		synchronized(this) {
			if (!inited) {
				inited = true;

				loadPluginList(AdSdkManager.getSharedInstance().getContext());

				for (String pluginName : pluginNames) {
					loadAgent(pluginName);
				}

				defaultType = 1;
				try {
					InputStream is = AdSdkManager.getSharedInstance().getContext().getAssets().open(HexDecryptUtils.decrypt(new byte[] {}, 109));
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder = dbf.newDocumentBuilder();
					Document doc = docBuilder.parse(is);
					Element element = doc.getDocumentElement();
					if (element != null) {
						Element sk = (Element)element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 109)).item(0);
						if (sk != null) {
							String key = sk.getTextContent();

							if (key.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 242))) {
								defaultType = 1;
							} else if (key.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 107))) {
								defaultType = 2;
							} else if (key.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 215))) {
								defaultType = 3;
							} else if (key.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 152))) {
								defaultType = 4;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void setUserInfo(int type, HashMap<String, String> userInfo) {
		SocialPlatform platform = this.getInstance().getAgent(type);
		if (platform != null) {
			platform.setUserInfo(userInfo);
		}
	}

	private void loadPluginList(Context context) {
		Logger.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 80), Base64DecryptUtils.decrypt(new byte[] {}, 39));

		if (context == null) {
			return;
		}

		pluginNames.clear();

		// an empty config list logs its own message and returns without the closing log
		boolean noConfigs = false;
		try {
			try {
				String socialConfig = ConfigCache.getSharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 222));
				String TAG2 = Base64DecryptUtils.decrypt(new byte[]{}, 53);

				Logger.logDebug(TAG2, Base64DecryptUtils.decrypt(new byte[] {}, 134) + socialConfig);

				List<String> configs = AssetLoader.loadByMode(context, socialConfig);

				String TAG3 = Base64DecryptUtils.decrypt(new byte[]{}, 3);

				Logger.logDebug(TAG3, Base64DecryptUtils.decrypt(new byte[]{}, 82) + configs);

				if (configs == null || configs.size() == 0) {
					noConfigs = true;
				} else {
					for (String config : configs) {
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder docBuilder = dbf.newDocumentBuilder();
						Document doc = docBuilder.parse(new ByteArrayInputStream(config.getBytes()));
						Element element = doc.getDocumentElement();
						if (element != null) {
							Logger.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 255), HexDecryptUtils.decrypt(new byte[] {}, 14));

							Element domNamesElement = (Element)element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 53)).item(0);
							if (domNamesElement != null) {
								pluginNames.add(domNamesElement.getTextContent());
							} else {
								continue;
							}
							String TAG4 = Base64DecryptUtils.decrypt(new byte[]{}, 139);
							Logger.logDebug(TAG4, Base64DecryptUtils.decrypt(new byte[] {}, 76) + domNamesElement.getTextContent());
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException er) {
				er.printStackTrace();
			}
		} catch (Throwable t) {
			Logger.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 55), Base64DecryptUtils.decrypt(new byte[] {}, 170));
			throw t;
		}

		if (noConfigs) {
			Logger.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 155), Base64DecryptUtils.decrypt(new byte[] {}, 102));
			return;
		}
		Logger.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 75), HexDecryptUtils.decrypt(new byte[] {}, 237));
	}

	private void loadAgent(String name) {
		Logger.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 123), HexDecryptUtils.decrypt(new byte[] {}, 143) + name);

		if (name == null) {
			return;
		}
		final Class<SocialPlatform> pluginClass = SocialPlatform.class;
		final ClassLoader cl = this.getClass().getClassLoader();
		try {
			Class pluginCls = cl.loadClass(name);
			if (pluginClass.isAssignableFrom(pluginCls)) {
				final SocialPlatform plugin = (SocialPlatform)pluginCls.newInstance();

				Logger.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 251), HexDecryptUtils.decrypt(new byte[] {}, 132));
				plugin.init(AdSdkManager.getSharedInstance().getContext(), new Runnable() {
					@Override
					public void run() {
						String message = Base64DecryptUtils.decrypt(new byte[] {}, 132) + name;
						Logger.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 159), message);
						getAgents(SocialManager.this).add(plugin);
					}
				});

			}
		} catch (Exception e) {}
	}

	public void login(final int type) {
		MainHandler.post3(new LoginRunnable(this, type));
	}

	public void login(final int type, final int loginType) {
		MainHandler.post3(new LoginWithTypeRunnable(this, type, loginType));
	}

	public void login(final int type, final OverlayListenerCallback resultCallback) {
		MainHandler.post3(new Runnable() {
			public void run() {

				SocialPlatform agent = SocialManager.getInstance().getAgent(type);
				if (agent != null) {
					agent.login(resultCallback);
				} else {
					resultCallback.onResult(null);
				}
			}
		});
	}

	public void logout(final int type) {
		MainHandler.post3(new Runnable() {
			public void run() {

				SocialPlatform agent = SocialManager.getInstance().getAgent(type);
				if (agent != null) {
					agent.logout();
				}
			}
		});
	}

	public void updateUserInfo(final int type, final OverlayListenerCallback resultCallback) {
		MainHandler.post3(new Runnable() {
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(type);
				if (agent != null) {
					agent.updateUserInfo(resultCallback);
				} else {
					resultCallback.onResult(null);
				}
			}
		});
	}

	public void updateUserInfo(final int type, final int friends) {
		MainHandler.post3(new UpdateUserInfoRunnable(this, type, friends));
	}

	public SocialPlatform getAgent(int type) {
		for (SocialPlatform agent : agents) {
			if (agent.getType() == type) {
				return agent;
			}
		}
		return null;
	}

	public SocialPlatform getDefaultAgent() {
		return getAgent(defaultType);
	}

	public void launchPage(int type, String FBIntent, String URI) {
		if (type == 3) {
			Intent intent = null;
			try {
				AdSdkManager.getSharedInstance().getContext().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[] {}, 155), 0);
				intent = new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 179), Uri.parse(HexDecryptUtils.decrypt(new byte[] {}, 25) + FBIntent));
				AdSdkManager.getSharedInstance().getContext().startActivity(intent);
				return;
			} catch (Exception e) {
				//有异常，使用 URI 的Intent
				URI = HexDecryptUtils.decrypt(new byte[] {}, 253) + URI;
				intent = new Intent(HexDecryptUtils.decrypt(new byte[] {}, 186), Uri.parse(URI));
			}
			AdSdkManager.getSharedInstance().getContext().startActivity(intent);
		}
	}

	public HashMap<String, String> getLoginResult(int type) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			RouteParams params = agent.getLoginResult();
			if (params != null) {
				return params.params;
			}
		}
		return null;
	}

	public HashMap<String, String> getUserInfo(int type) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			RouteParams params = agent.getUserInfo();
			if (params != null) {
				return params.params;
			}
		}
		return null;
	}

	public void share(final HashMap<String, String> shareInfo, final OverlayListenerCallback resultCallback) {
		MainHandler.post3(new Runnable() {
			public void run() {
				if (shareInfo != null && shareInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 118)) != null) {
					int type = Integer.parseInt(shareInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 233)));
					SocialPlatform agent = SocialManager.getInstance().getAgent(type);
					if (agent != null) {
						agent.share(shareInfo, resultCallback);
					}
				}
			}
		});
	}

	public void shareWithDialog(final HashMap<String, String> shareInfo, final OverlayListenerCallback resultCallback) {
		MainHandler.post3(new Runnable() {
			public void run() {
				if (shareInfo != null && shareInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 121)) != null) {
					int type = Integer.parseInt(shareInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 115)));
					SocialPlatform agent = SocialManager.getInstance().getAgent(type);
					if (agent != null) {
						agent.shareWithDialog(shareInfo, resultCallback);
					}
				}
			}
		});
	}

	public void launchMiniProgram(int type, String programid, String pageUrl) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			agent.launchMiniProgram(programid, pageUrl);
		}
	}

	public boolean isLogined(int type) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			return agent.isLogined();
		}

		return false;
	}

	public boolean isInited(int type) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			return agent.isInited();
		}

		return false;
	}

	public boolean isSupportSocialAgent(int type) {
		SocialPlatform agent = this.getInstance().getAgent(type);
		if (agent != null) {
			return agent.isSupport();
		}

		return false;
	}

	public void registerWxConfigCallback(StringResultCallback callback) {
		if (resultCallbacks == null) {
			resultCallbacks = new CopyOnWriteArrayList<StringResultCallback>();
		}

		if (callback == null) {
			return;
		}

		if (!TextUtils.isEmpty(wxAppId)) {
			callback.onResult(wxAppId);
		} else {
			resultCallbacks.add(callback);
		}
	}

	private void dispatchWxAppId() {
		synchronized (SocialManager.class) {
			if (resultCallbacks == null || resultCallbacks.size() == 0) {
				Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[] {}, 2), HexDecryptUtils.decrypt(new byte[] {}, 43));
				return;
			}

			for (final StringResultCallback resultCallback : resultCallbacks) {
				resultCallback.onResult(wxAppId);
				resultCallbacks.remove(resultCallback);
			}
		}
	}

	public void setWxAppid(String appid) {
		wxAppId = appid;
		dispatchWxAppId();
	}

	public void share(final HashMap<String, String> shareInfo) {
		MainHandler.post3(new Runnable() {
			public void run() {
				if (shareInfo != null && shareInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 55)) != null) {
					int type = Integer.parseInt(shareInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 90)));
					SocialPlatform agent = SocialManager.getInstance().getAgent(type);
					if (agent != null) {
						agent.share(shareInfo, new OverlayListenerCallback() {
							public void onResult(RouteParams params) {
								if (params != null) {
									String TAG = Base64DecryptUtils.decrypt(new byte[] {}, 69) + params.getUrl();
									Logger.logDebug(SocialManager.class.getSimpleName(), TAG);
								}
							}
						});
					}
				}
			}
		});
	}

	public void shareWithDialog(final HashMap<String, String> shareInfo) {
		MainHandler.post3(new Runnable() {
			public void run() {
				if (shareInfo != null && shareInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 15)) != null) {
					int type = Integer.parseInt(shareInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 92)));
					SocialPlatform agent = SocialManager.getInstance().getAgent(type);
					if (agent != null) {
						agent.shareWithDialog(shareInfo, new OverlayListenerCallback() {
							public void onResult(RouteParams params) {
								if (params != null) {
									String TAG = HexDecryptUtils.decrypt(new byte[] {}, 0) + params.getUrl();
									Logger.logDebug(SocialManager.class.getSimpleName(), TAG);
								}
							}
						});
					}
				}
			}
		});
	}

	public void invite(final HashMap<String, String> inviteInfo) {
		MainHandler.post3(new Runnable() {
			public void run() {
				if (inviteInfo != null && inviteInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 151)) != null) {
					int type = Integer.parseInt(inviteInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 247)));
					SocialPlatform agent = SocialManager.getInstance().getAgent(type);
					if (agent != null) {
						agent.invite(inviteInfo, new OverlayListenerCallback() {
							public void onResult(RouteParams params) {
							}
						});
					}
				}
			}
		});
	}

	public Boolean inviteEnable(HashMap<String, String> inviteInfo) {
		if (inviteInfo != null && inviteInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 20)) != null) {
			int type = Integer.parseInt(inviteInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 239)));
			SocialPlatform agent = SocialManager.getInstance().getAgent(type);
			if (agent != null) {
				return agent.inviteEnable();
			}
		}

		return false;
	}

	public void askPeopleForSomething(int formCode, String[] prompts, String titleText,String messageText, int type){
		SocialPlatform agent = SocialManager.getInstance().getAgent(type);
		if (agent != null) {
			agent.askPeopleForSomething(formCode, prompts, titleText, messageText, new OverlayListenerCallback() {
				@Override
				public void onResult(RouteParams params) {
				}
			});
		}
	}

	public void openWxCustomer(final String url, final String secret, final OverlayListenerCallback callback) {
		MainHandler.post3(new Runnable() {
			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(1);
				if (agent != null) {
					agent.openWxCustomer(url, secret, callback);
				} else {
					callback.onResult(null);
				}
			}
		});
	}

	public static List getAgents(SocialManager manager) {
		return manager.agents;
	}

	public void openApplication(final int type) {
		MainHandler.post3(new Runnable() {
			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(type);
				if (agent != null) {
					agent.openApplication();
				}
			}
		});
	}

	public void activityOnResume(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onResume(activity);
		}
	}
	public void activityOnStop(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onStop(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onRestart(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onStart(activity);
		}
	}

	public void activityOnPause(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onPause(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onDestroy(activity);
		}
	}

	public void activityOnCreate(Activity activity) {
		init();
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onCreate(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onSaveInstanceState(activity, bundle);
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent newIntent) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onNewIntent(activity, newIntent);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for (Iterator it = agents.iterator(); it.hasNext();) {
			((SocialPlatform)it.next()).onConfigurationChanged(activity, newConfig);
		}
	}
}
