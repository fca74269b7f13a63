/*
 * Holds the splash-screen settings in one process-wide instance and builds the splash views from
 * them. loadConfig runs once per instance. It reads an XML document from app assets, either plain
 * or Base64-encoded twice, copies each top-level element into configMap and then converts those
 * entries into typed fields with defaults. createLaunchView, setupWindow and showDialog read the
 * fields back through getInstance(), so loadConfig must run first or only the field initialisers
 * apply. A click on the channel icon leads to resolveTitle and showDialog. Links made by
 * applyLinkSpan open through openUri.
 */
package app.config.xml;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.device.DeviceInfoCollector;
import com.yysg.dddzz.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.launch.ActivityLauncher;
import app.report.AdSdkManager;
import app.util.ConfigCache;
import app.telemetry.upload.RemoteConfig;
import app.ui.widget.text.autosize.AutoSizeTextView;
import app.ui.widget.text.autosize.TextRowHelper;
import app.util.AssetLoader;
import app.util.Base64Codec;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.DensityUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashConfig {
    /**
     * Shared instance, created lazily by getInstance(). Most methods read settings through it
     * rather than through this.
     */
    public static SplashConfig instance;
    /**
     * Maps each element name to its raw text; loadConfig fills it. android.util.ArrayMap exists
     * only from API 19, so getConfigString checks for KitKat before reading it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configMap = new ArrayMap<>();
    public boolean showHeader = false;
    public String headerText = "";
    public String backgroundImage;
    public boolean showBanner = true;
    public boolean showLogo = true;
    public boolean showTitle = true;
    public boolean showIcon = false;
    public boolean showSubtitle = false;
    public boolean showButtons = true;
    public boolean showBottom = false;
    public boolean showClose = true;
    /**
     * loadConfig sets this to 3000 when the key is missing or empty.
     */
    public int splashDuration;
    /**
     * Starts at 1000. loadConfig uses the current value as its default, so a missing key keeps
     * 1000 or whatever was set earlier.
     */
    public int displayType = 1000;
    public String subtitleLeft;
    public String subtitleRight;
    public boolean useLocalData = false;
    public boolean useSystemIcon = true;
    public String middleText;
    public boolean skipSplash;
    public int retryCount;
    public int sizeMode;
    /**
     * Set at the start of loadConfig, before anything is read, so a load that failed is not
     * attempted again on this instance.
     */
    public boolean loaded = false;

    public boolean showAll = false;
    public String linkText;
    public String customTitle = "";

    public String firstTitle;
    public String secondTitle = "";

    public boolean useCustomLayout = false;
    public String footerText;
    /**
     * Holds 0 or 1 after loadConfig, from comparing one config value with a fixed string.
     */
    public int navColor;
    public boolean showInfo = false;
    public boolean showTips = false; //提示
    public String[] items;
    /**
     * ARGB value parsed from hex by loadConfig, black by default. getVersionCode returns it, and
     * createLaunchView paints every label with it.
     */
    public int textColor;
    /**
     * Bottom margin of the text column in raw pixels. -1 means createLaunchView uses its 30 dp
     * default.
     */
    public int bottomMargin;
    public List<String> itemList;
    public String bannerText;
    public String extraText = "";

    /**
     * Creates the shared instance on the first call and returns the same object afterwards. There
     * is no locking around the creation.
     */
    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }

        return instance;
    }

    /**
     * Builds an Intent from a fixed action string and the parsed URI, then starts it from the
     * given activity; a null activity means nothing is started. setData replaces the URI with the
     * same value the constructor already set. If no app handles the intent, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void startViewActivity(Activity context, String request) {
        Uri uri = Uri.parse(request);
        String action = Base64DecryptUtils.decrypt(new byte[]{}, 238);
        Intent view = new Intent(action, uri);
        view.setData(Uri.parse(request));
        if (context != null) {
            context.startActivity(view);
        }

    }

    /**
     * Entry point used by LinkSpan and RetryOpenRunnable; it passes both arguments on unchanged.
     */
    public static void openUri(Activity context, String uri) {
        startViewActivity(context,uri);
    }

    /**
     * Returns the colour stored by setTextColor2. createLaunchView uses it for all splash labels
     * and for the link.
     */
    public int getVersionCode() {
        return textColor;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setTextColor2(int textColor) {
        this.textColor = textColor;
    }

    public int getNavColor() {
        return navColor;
    }

    /**
     * Fills configMap and the typed fields from the splash XML, once per instance. The source is
     * picked in three steps: the content AssetLoader returns for the name held in ConfigCache;
     * else a fixed asset when that name is empty or equals a fixed value; else the asset of that
     * name, read and decoded. Every exception is swallowed, so on failure the fields keep their
     * initial or earlier values.
     */
    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }

        loaded = true;

        InputStream is = null;
        try {
            // The cached value is an asset name, and it decides which of the three sources below
            // is used.
            String nn = ConfigCache.getSharedInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 26));
            String config = AssetLoader.readContent(context, nn);
            if (!TextUtils.isEmpty(config)) {
                try {
                    // Decodes twice: the first Base64 pass yields text that is itself Base64 of
                    // the XML. If either pass throws, the catch below parses the original content
                    // as plain XML bytes.
                    String xml = new String(Base64Codec.decodeBase64(new String(Base64Codec.decodeBase64(config))));
                    is = new ByteArrayInputStream(xml.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 119)));
                } catch (Throwable e) {
                    // ignore
                    is = new ByteArrayInputStream(config.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 45)));
                }
            } else if (TextUtils.isEmpty(nn) || nn.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                is = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            } else {
                // Third source: the named asset, read line by line. The lines are joined without
                // separators, so line breaks in the Base64 text are dropped before decoding.
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(nn));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuffer result = new StringBuffer();
                while ((line = bufReader.readLine()) != null) {
                    result.append(line);
                }
                bufReader.close();
                // Same double decoding as the first source. Here a decoding failure is not caught
                // locally, so it ends the whole load through the outer catch.
                String xml = new String(Base64Codec.decodeBase64(new String(Base64Codec.decodeBase64(result.toString()))));
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 87) + xml);
                is = new ByteArrayInputStream(xml.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 241)));
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting any DOCTYPE keeps the parser from resolving DTDs or external entities.
                // A parser that lacks this feature throws, and that error is ignored.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Element root = builder.parse(is).getDocumentElement();
            if (root != null) {
                NodeList sysConfigs = root.getChildNodes();
                if(sysConfigs!=null) {
                    for(int i=0;i<sysConfigs.getLength();i++){
                        // Only direct children of the root that are element nodes are read; text
                        // and comment nodes between them are skipped. Each element's full text
                        // content, including nested text, is stored under its tag name, and a
                        // repeated tag overwrites the earlier value.
                        if(sysConfigs.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getConfigMap().put(sysConfigs.item(i).getNodeName(), sysConfigs.item(i).getTextContent());
                        }
                    }
                }

                // A matching device id forces showBottom to true. The showBottom key read below
                // still wins when it is present, because it is parsed with the current showBottom
                // as its default.
                if (DeviceInfoCollector.getDeviceId().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                    showBottom = true;
                }

                int defaultBackground = 0;
                // navColor becomes 1 unless the configured text equals a fixed string, ignoring
                // case; then it stays 0. A missing key compares "" against that string.
                defaultBackground = !getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 252), "").equalsIgnoreCase( HexDecryptUtils.decrypt(new byte[]{}, 189)) ? 1 : defaultBackground;
                setNavColor(defaultBackground);

                // Each flag keeps its current field value when its key is missing or empty.
                // Otherwise Boolean.parseBoolean applies, so any text other than "true" in any
                // case gives false.
                setShowHeader(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 24), ""), showHeader));
                setHeaderText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 104), ""));
                setBackgroundImage(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 90), ""));
                setReservedName(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 35), ""));

                setShowBanner(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 60), ""), showBanner));
                setShowLogo(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 15), ""), showLogo));
                setShowTitle(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 68), ""), showTitle));
                setShowIcon(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 31), ""), showIcon));
                setShowSubtitle(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 184), ""), showSubtitle));
                setShowButtons(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 168), ""), showButtons));
                setShowBottom(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 152), ""), showBottom));
                setShowClose(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 120), ""), showClose));

                // Integer keys go through parseIntOr. A missing or empty value gives the default,
                // 3000 here. Non-numeric text throws NumberFormatException; the outer catch
                // absorbs it, and every assignment after it is skipped.
                setSplashDuration(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 91), ""), 3000));
                // The default is the current displayType, so a missing key leaves 1000 or a value
                // set earlier.
                setDisplayType(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 122), ""), getInstance().getDisplayType()));
                setReservedInt(parseIntOr(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 151), ""), 0));
                setRetryCount(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 241), ""), 0));
                setSizeMode(parseIntOr(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 83), ""), -1));

                // Unlike the flags above, skipSplash falls back to false rather than to its
                // current value.
                setSkipSplash(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 116), ""), false));
                setUseLocalData(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 159), ""), useLocalData));
                setUseSystemIcon(parseBooleanOrDefault(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 221), ""), useSystemIcon));

                setSubtitleLeft(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 51), ""));
                setSubtitleRight(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 58), ""));
                setMiddleText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 28), ""));
                setBannerText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 124), ""));
                setFooterText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 221), ""));

                setFirstTitle(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 30), ""));
                setLinkText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 64), ""));
                // Hex colour text. For example, "FF336699" gives opaque 0xFF336699, while the
                // six-digit "336699" has alpha 0 and draws nothing visible. A missing value gives
                // black.
                setTextColor2(parseHexColorOr(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 138), ""), Color.BLACK));

                // -1 marks an unset margin, and createLaunchView then falls back to 30 dp.
                setBottomMargin(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 227), ""), -1));

                setShowAll(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 9), ""), showAll));
                setUseCustomLayout(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 163), ""), useCustomLayout));

                setShowInfo(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 237), ""), showInfo));
                setShowTips(parseBooleanOrDefault(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 189), ""), showTips));

                setExtraText(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 232), ""));

                setSecondTitle(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 171), ""));
                setReservedIndex(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 224), ""), 0));
                setReservedLabel(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 113), ""));

                setCustomTitle(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 81), ""));
                setReservedText(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 80), ""));

                // The text is split on a fixed separator into itemList. Because the default is "",
                // the split never sees null. An empty value yields a list with one empty entry. A
                // value made only of separators splits into zero entries and leaves itemList
                // unchanged.
                if(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 209),"")!=null){
                    String contents=getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 241), "");
                    String[] values=contents.split(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                    if(values!=null && values.length>0){
                        List<String> list=new ArrayList<>();
                        for(int i=0;i<values.length;i++){
                            list.add(values[i]);
                        }

                        setItemList(list);
                    }
                }
                // items is filled only when the first key looked up has a non-null value;
                // otherwise it becomes an empty array. If the text read next is empty, items keeps
                // its previous value, which is null on the first load.
                if(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 188),null)!=null){
                    String comments = getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 0), "");
                    if (!TextUtils.isEmpty(comments)) {
                        setItems(comments.split(HexDecryptUtils.decrypt(new byte[]{}, 180)));
                    }
                }else{
                    setItems(new String[] {});
                }
            }
        } catch (Exception e) {
            // eat
        }
    }

    /**
     * Also writes the list to the log through Logger.logList.
     */
    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
        Logger.logList(itemList);
    }

    public boolean getShowTips() {
        return showTips;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Null or empty text returns the default. Anything else goes through Boolean.parseBoolean, so
     * "TRUE" gives true, while "yes" or "1" gives false.
     */
    public final boolean parseBooleanOrDefault(String config, boolean defaultValue) {
        if (!TextUtils.isEmpty(config)) {
            return Boolean.parseBoolean(config);
        }
        return defaultValue;
    }
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }


    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public boolean getSkipSplash() {
        return skipSplash;
    }

    public void setUseSystemIcon(boolean useSystemIcon) {
        this.useSystemIcon = useSystemIcon;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setUseLocalData(boolean useLocalData) {
        this.useLocalData = useLocalData;
    }


    /**
     * Returns the map value for key, or defaultValue when the key is absent, maps to null, or the
     * device is below API 19. With "" as the default the result is never null, which the split
     * calls in loadConfig rely on.
     */
    public final String getConfigString(String key, String defaultValue) {
        String value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            value = getConfigMap().containsKey(key) && getConfigMap().get(key) != null ? getConfigMap().get(key) : defaultValue;
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Runs only on API 28 and later. It measures the screen, divides the shorter side by the
     * longer one through DeviceUtils.divideToDouble, and for ratios below 0.8 lets the window draw
     * into the display cutout on the short edges. For example, 1080x2340 gives about 0.46 and
     * switches the mode, while 1800x2000 gives 0.9 and leaves the window as it is.
     */
    public void applyCutoutMode(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int width = act.getResources().getDisplayMetrics().widthPixels;
            int height = act.getResources().getDisplayMetrics().heightPixels;
            String widthlog = Base64DecryptUtils.decrypt(new byte[]{}, 113) + width + HexDecryptUtils.decrypt(new byte[]{}, 198) + height;
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51), widthlog);
            // Dividing the smaller dimension by the larger keeps the ratio at or below 1 in both
            // orientations.
            double ratio = width < height ?
                    DeviceUtils.divideToDouble(width, height, 1) :
                    DeviceUtils.divideToDouble(height, width, 1);
            String ratiolog = HexDecryptUtils.decrypt(new byte[]{}, 131) + ratio;
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 220), ratiolog);
            if (ratio < 0.8) {
                //允许应用的内容区域延伸进刘海屏区域
                WindowManager.LayoutParams attr = act.getWindow().getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                act.getWindow().setAttributes(attr);
            }
        }
    }

    public boolean getShowSubtitle() {
        return showSubtitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    /**
     * Channel id from RemoteConfig; resolveTitle falls back to it when the native lookup is empty.
     */
    public String getSystemInfo() {
        return RemoteConfig.obtainInstance().getChannelId();
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setReservedLabel(String reservedLabel) {
    }
    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }
    public String getBannerText() {
        return bannerText;
    }

    public void setUseCustomLayout(boolean useCustomLayout) {
        this.useCustomLayout = useCustomLayout;
    }

    public boolean getShowBanner() {
        return showBanner;
    }

    public int getSizeMode() {
        return sizeMode;
    }

    /**
     * Picks the dialog text for a display type by comparing it with the current getChannelId(). If
     * the type is not 2, or equals the current id, it tries ConfigStore.resolveWithNative with a
     * fixed key and then getSystemInfo(). Only for type 2 does an empty result fall back to the
     * string resource. Type 2 with a different channel id goes straight to that resource. For
     * example, type 1 with both lookups empty returns empty text, and the icon click then shows no
     * dialog.
     */
    public String resolveTitle(Context context, int displayType2) {
        int displayType1 = SplashConfig.getInstance().getChannelId();
        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 74) + displayType2 + Base64DecryptUtils.decrypt(new byte[]{}, 9) + displayType1);

        String versionName;
        if (displayType2 != 2 || displayType2 == displayType1) {
            versionName = ConfigStore.resolveWithNative(HexDecryptUtils.decrypt(new byte[]{}, 43));
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 250) + versionName);
            if(TextUtils.isEmpty(versionName)){
                versionName=getInstance().getSystemInfo();
            }
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 147) + versionName);
            if (displayType2 == 2 && TextUtils.isEmpty(versionName)) {
                versionName = context.getResources().getString(R.string.b9j);
            }
        } else {
            versionName = context.getResources().getString(R.string.b9j);
        }

        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 223) + versionName);

        return versionName;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    /**
     * Does nothing when showClose is false. Otherwise it sets the fullscreen window flag, extends
     * into the cutout when showButtons is true, and then hides the status and navigation bars.
     */
    public void setupWindow(Activity activity) {
        if (getInstance().getShowClose()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (getInstance().getShowButtons()) {
                applyCutoutMode(activity);
            }

            hideSystemBars(activity);
        }
    }

    public String getFirstTitle() {
        return firstTitle;
    }


    /**
     * Shows a dialog with a fixed title and handlerInfo, which TextRowHelper.addTextLines lays out
     * as rows. Back presses and touches outside cannot cancel it, so only the OK view closes it.
     */
    public void showDialog(Context context, String handlerInfo) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 134));
        final Dialog dialog = new Dialog(context, R.style.cka);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dkf, null);
        TextView switchTitle = (TextView) contentView.findViewById(R.id.eni);
        switchTitle.setText(context.getResources().getString(R.string.e4w));

        LinearLayout content = (LinearLayout) contentView.findViewById(R.id.xml);
        TextRowHelper.addTextLines(handlerInfo, content);

        TextView ok = (TextView) contentView.findViewById(R.id.ast);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f, 300f).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The window is sized after show(): width is 80% of the screen width, e.g. 864 px on a
        // 1080 px display, and height wraps the content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels * 0.8));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setNavColor(int navColor) {
        this.navColor = navColor;
    }

    public boolean getShowIcon() {
        return showIcon;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public boolean getUseSystemIcon() {
        return useSystemIcon;
    }

    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }

    public void setReservedInt(int reservedInt) {
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setReservedText(String reservedText) {
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setReservedFlag(boolean reservedFlag) {
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Raw lookup that returns "" for a missing key. Unlike getConfigString, it has no API-level
     * check and takes no caller default.
     */
    public String getConfigValue(String key) {
        return configMap != null && configMap.containsKey(key) ? configMap.get(key) : "";
    }

    public void setReservedName(String reservedName) {
    }

    public boolean getShowButtons() {
        return showButtons;
    }

    public boolean getShowInfo() {
        return showInfo;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Parses as a long so values up to FFFFFFFF fit, then casts to int, keeping the 32-bit ARGB
     * pattern; "FF000000" becomes -16777216, opaque black. Text that is not hex, including a
     * leading "#", throws NumberFormatException.
     */
    public final int parseHexColorOr(String colorText, int defaultColor) {
        return !TextUtils.isEmpty(colorText) ?
                (int) Long.parseLong(colorText, 16) :
                defaultColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setSubtitleLeft(String subtitleLeft) {
        this.subtitleLeft = subtitleLeft;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean getShowAll() {
        return showAll;
    }

    public String getSubtitleLeft() {
        return subtitleLeft;
    }

    public String getLinkText() {
        return linkText;
    }

    /**
     * Accepts decimal text only. Spaces or non-digit characters throw NumberFormatException, which
     * loadConfig's outer catch absorbs.
     */
    public final int parseIntOr(String config, int defaultValue) {
        if (!TextUtils.isEmpty(config)) {
            return Integer.parseInt(config);
        }
        return defaultValue;
    }

    public void setSubtitleRight(String subtitleRight) {
        this.subtitleRight = subtitleRight;
    }

    public boolean getShowClose() {
        return showClose;
    }

    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    /**
     * Builds the splash root view. With fullscreen set, it returns a bare black ImageView that
     * fills its parent. Otherwise, when showIcon is false, it inflates either a custom layout
     * found by name in the app package or the built-in layout, filled from the config. If showIcon
     * is true and fullscreen is false, it returns null. Every non-null view gets the corner-tap
     * touch listener. renderRes only decides whether the channel icon may appear.
     */
    public View createLaunchView(Context context, boolean fullscreen, boolean renderRes) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 170));
        View view = null;
        if (fullscreen) {
            // 全屏显示
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // No image is set on this view here.
            ImageView imageView =  new ImageView(context);
            view = imageView;
            // 全屏，图片自适应
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.BLACK);
        } else {
            if (!getInstance().getShowIcon()) {
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                // The scale type comes from a manifest meta-data entry compared with three fixed
                // values; any other value keeps FIT_XY.
                String scaleTypeStr = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 41));
                if (scaleTypeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else if (scaleTypeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else if (scaleTypeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }

                Resources res = context.getResources();
                String pkgName = context.getPackageName();
                // getIdentifier returns 0 when the package has no resource of that name, so a
                // value above 0 means a custom layout exists. It is inflated as is, without the
                // logo, text column or device-id label set up below.
                int layoutId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 235), pkgName);
                if (layoutId > 0) {
                    // 自定义资源
                    view = View.inflate(context, layoutId, null);
                } else {
                    view = View.inflate(context, R.layout.mjd, null);
                    ImageView adLogo = (ImageView) view.findViewById(R.id.jmy);

                    adLogo.setScaleType(scaleType);
                    // FIT_XY stretches the logo over the whole frame, so its layout params are
                    // replaced with MATCH_PARENT in both directions.
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        adLogo.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // A configured background image is loaded from assets. On IOException the logo
                    // keeps whatever image the layout gave it.
                    if (!TextUtils.isEmpty(SplashConfig.getInstance().getBackgroundImage())) {
                        InputStream inputStream = null;
                        try {
                            inputStream = context.getAssets().open(SplashConfig.getInstance().getBackgroundImage());
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            adLogo.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Without a configured image, a bundled drawable is picked by screen
                        // shape: ratios below 0.8, such as 1080x2340, use one drawable and squarer
                        // screens use the other.
                        int bgIconId = -1;

                        int width = context.getResources().getDisplayMetrics().widthPixels;
                        int height = context.getResources().getDisplayMetrics().heightPixels;
                        String widthlog = Base64DecryptUtils.decrypt(new byte[]{}, 73) + width + Base64DecryptUtils.decrypt(new byte[]{}, 118) + height;
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 169), widthlog);
                        double ratio = width < height ?
                                DeviceUtils.divideToDouble(width, height, 1) :
                                DeviceUtils.divideToDouble(height, width, 1);
                        String ratiolog = HexDecryptUtils.decrypt(new byte[]{}, 151) + ratio;
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 103), ratiolog);
                        if (ratio < 0.8) {
                            bgIconId= R.drawable.lfv;
                        }else{
                            bgIconId= R.drawable.p17;
                        }

                        if (bgIconId > 0) {
                            adLogo.setImageResource(bgIconId);
                        }
                    }


                    LinearLayout vLayout = (LinearLayout) view.findViewById(R.id.v_0);
                    // Both values are pixels converted from 6 dp and 30 dp. This local
                    // bottomMargin shadows the field of the same name.
                    int margin = DensityUtils.dipToPx(context, 6);
                    int bottomMargin = DensityUtils.dipToPx(context, 30);

                    // Size in sp for every auto-sized label and for the link: 12 in portrait, 14
                    // in landscape.
                    int textSize = 12;
                    if (context.getResources().getConfiguration().orientation == context.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
                        textSize = 14;
                    }

                    // The text column is rebuilt only when useLocalData is true; otherwise it
                    // stays as inflated.
                    if (getInstance().getUseLocalData()) {
                        // 底部边距：配置值优先，否则用默认值
                        if (getInstance().getBottomMargin() != -1) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vLayout.getLayoutParams();
                            // A configured bottomMargin, meaning anything but -1, is applied as
                            // raw pixels; the side margins stay at 6 dp.
                            layoutParams.setMargins(margin, 0, margin, getInstance().getBottomMargin());
                            vLayout.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vLayout.getLayoutParams();
                            layoutParams.setMargins(margin, 0, margin, bottomMargin);
                            vLayout.setLayoutParams(layoutParams);
                        }

                        // Bold 16 sp label with a fixed string. Its colour and visibility are
                        // overridden further down.
                        TextView tv_0 = new TextView(context);
                        tv_0.setMaxLines(1);
                        tv_0.setGravity(Gravity.CENTER);
                        tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_0.setTextColor(context.getResources().getColor(android.R.color.black));
                        tv_0.setText(context.getResources().getString(R.string.ltj));
                        tv_0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        // Each AutoSizeTextView gets a 14 dp maximum and 8 dp minimum text size
                        // and a 6 dp margin. tv_2 and tv_3 start GONE, and a runnable posted with
                        // a 100 ms delay sets them VISIBLE.
                        final AutoSizeTextView tv_2 = new AutoSizeTextView(context);
                        tv_2.setMaxLines(1);
                        tv_2.setGravity(Gravity.CENTER);
                        tv_2.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_2.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_2.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_2.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_2.setVisibility(View.GONE);
                        tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_2.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tv_3 = new AutoSizeTextView(context);
                        tv_3.setMaxLines(1);
                        tv_3.setGravity(Gravity.CENTER);
                        tv_3.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_3.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_3.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_3.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_3.setVisibility(View.GONE);
                        tv_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_3.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tv_4 = new AutoSizeTextView(context);
                        tv_4.setMaxLines(1);
                        tv_4.setGravity(Gravity.CENTER);
                        tv_4.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_4.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_4.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_4.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_4.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_4.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_4.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tv_5 = new AutoSizeTextView(context);
                        tv_5.setMaxLines(1);
                        tv_5.setGravity(Gravity.CENTER);
                        tv_5.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_5.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_5.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_5.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_5.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_5.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_5.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tv_6 = new AutoSizeTextView(context);
                        tv_6.setMaxLines(1);
                        tv_6.setGravity(Gravity.CENTER);
                        tv_6.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_6.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_6.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_6.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_6.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_6.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_6.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tv_7 = new AutoSizeTextView(context);
                        tv_7.setMaxLines(1);
                        tv_7.setGravity(Gravity.CENTER);
                        tv_7.setTextColor(context.getResources().getColor(android.R.color.black));

                        tv_7.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
                        tv_7.setmMinTextSize(DensityUtils.dipToPx(context, 8));
                        tv_7.setmMargin(DensityUtils.dipToPx(context, 6));
                        tv_7.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        tv_7.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_7.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        // This string is tv_2's text and also the reference width for centring the
                        // other labels.
                        String default_6_txt = context.getResources().getString(R.string.wd8);

                        tv_2.setText(default_6_txt);

                        tv_3.setText(R.string.tbj);

                        // 文本按字符宽度估算后两侧补齐，以居中显示
                        String str_4 = getInstance().getSubtitleLeft() + Base64DecryptUtils.decrypt(new byte[]{}, 223) + getInstance().getSubtitleRight();
                        // The two subtitle parts are joined with a fixed separator, and
                        // concatenation turns a null part into the text "null". tv_4 is only added
                        // to the column when at least one part is non-empty.
                        if (!TextUtils.isEmpty(str_4)) {
                            int length = str_4.length();
                            float len = 0;
                            // Width estimate: ASCII letters and digits count as half a unit, every
                            // other character as one. If the reference text is longer than that,
                            // pad = (int)(1 + (refLength - width) / 2) copies of a fixed string go
                            // on each side. For example, a 20-character reference and "Version
                            // 1.0", with width 6.5, give pad 7.
                            while (--length >= 0) {
                                char ch = str_4.charAt(length);
                                if (Character.isDigit(ch)
                                        || (ch >= 'A' && ch <= 'Z')
                                        || (ch >= 'a' && ch <= 'z')) {
                                    len += 0.5;
                                } else {
                                    len += 1;
                                }
                            }
                            if (default_6_txt.length() > len) {
                                int pad = (int) (1 + (default_6_txt.length() - len) / 2);
                                if (pad > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < pad; i++) {
                                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                                    }
                                    str_4 = sb.toString() + str_4 + sb.toString();
                                }
                            }

                            tv_4.setText(str_4);
                        }


                        // Same centring for middleText and bannerText joined by a separator.
                        String str_5 = getInstance().getMiddleText() + HexDecryptUtils.decrypt(new byte[]{}, 56) + getInstance().getBannerText();
                        if (!TextUtils.isEmpty(str_5)) {
                            int length = str_5.length();
                            float len = 0;
                            while (--length >= 0) {
                                char ch = str_5.charAt(length);
                                if (Character.isDigit(ch)
                                        || (ch >= 'A' && ch <= 'Z')
                                        || (ch >= 'a' && ch <= 'z')) {
                                    len += 0.5;
                                } else {
                                    len += 1;
                                }
                            }
                            if (default_6_txt.length() > len) {
                                int pad = (int) (1 + (default_6_txt.length() - len) / 2);
                                if (pad > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < pad; i++) {
                                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                                    }
                                    str_5 = sb.toString() + str_5 + sb.toString();
                                }
                            }

                            tv_5.setText(str_5);
                        }

                        // firstTitle is centred the same way; the pad it needs is also logged.
                        String str_6 = getInstance().getFirstTitle();
                        if (!TextUtils.isEmpty(str_6)) {
                            int length = str_6.length();
                            float len = 0;
                            while (--length >= 0) {
                                char ch = str_6.charAt(length);
                                if (Character.isDigit(ch)
                                        || (ch >= 'A' && ch <= 'Z')
                                        || (ch >= 'a' && ch <= 'z')) {
                                    len += 0.5;
                                } else {
                                    len += 1;
                                }
                            }
                            if (default_6_txt.length() > len) {
                                int pad = (int) (1 + (default_6_txt.length() - len) / 2);
                                String padlog=Base64DecryptUtils.decrypt(new byte[]{}, 90) + pad;
                                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 56),padlog);
                                if (pad > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < pad; i++) {
                                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 64));
                                    }
                                    str_6 = sb.toString() + str_6 + sb.toString();
                                }
                            }

                            tv_6.setText(str_6);
                        }

                        // The footer text uses the same centring rule.
                        String str_7 = SplashConfig.getInstance().getFooterText();
                        if (!TextUtils.isEmpty(str_7)) {
                            int length = str_7.length();
                            float len = 0;
                            while (--length >= 0) {
                                char ch = str_7.charAt(length);
                                if (Character.isDigit(ch)
                                        || (ch >= 'A' && ch <= 'Z')
                                        || (ch >= 'a' && ch <= 'z')) {
                                    len += 0.5;
                                } else {
                                    len += 1;
                                }
                            }
                            if (default_6_txt.length() > len) {
                                int pad = (int) (1 + (default_6_txt.length() - len) / 2);
                                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 105),HexDecryptUtils.decrypt(new byte[]{}, 221) + pad);
                                if (pad > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < pad; i++) {
                                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                                    }
                                    str_7 = sb.toString() + str_7 + sb.toString();
                                }

                            }
                            tv_7.setText(str_7);
                        }

                        // The colour from setTextColor2, read through getVersionCode, replaces the
                        // black set on each label above.
                        int navColor = getInstance().getVersionCode();
                        AutoSizeTextView tv_8 = null;
                        String link = "";
                        // The link label exists only when linkText is set. It is a fixed prefix
                        // plus linkText, sized by createTextPair and made clickable over a fixed
                        // URL by applyLinkSpan.
                        if (!TextUtils.isEmpty(getLinkText())) {
                            link = Base64DecryptUtils.decrypt(new byte[]{}, 186) + getLinkText();

                            Pair<AutoSizeTextView, String> pair = createTextPair(context, link, default_6_txt, textSize);
                            tv_8 = pair.first;

                            tv_8.setTextColor(navColor);

                            applyLinkSpan(tv_8, link, HexDecryptUtils.decrypt(new byte[]{}, 154), navColor);
                        }
                        tv_0.setTextColor(navColor);
                        tv_2.setTextColor(navColor);
                        tv_3.setTextColor(navColor);
                        tv_4.setTextColor(navColor);
                        tv_5.setTextColor(navColor);
                        tv_6.setTextColor(navColor);
                        tv_7.setTextColor(navColor);

                        // tv_0, tv_2 and tv_3 share one visibility, set VISIBLE here only when
                        // tv_2 has text and useSystemIcon is true.
                        boolean show = tv_2.getText().toString().length() > 0 && SplashConfig.getInstance().getUseSystemIcon();
                        int visible = show ? View.VISIBLE : View.GONE;
                        tv_0.setVisibility(visible);
                        tv_2.setVisibility(visible);
                        tv_3.setVisibility(visible);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Clears the children the inflated layout placed in the column. The views
                        // added below, in this order, are then its only content: icon, tv_0, tv_2,
                        // tv_3, then the optional subtitle, banner, title, link and footer labels.
                        vLayout.removeAllViews();

                        // The icon depends on getChannelId(): 1, 2 and 3 each have their own
                        // drawable, and any other value hides it. The id is captured now and
                        // passed to resolveTitle on click, which compares it with the id at click
                        // time.
                        int type = SplashConfig.getInstance().getChannelId();
                        final int displayType1 = type;
                        ImageView imgIcon = new ImageView(context);
                        switch (type) {
                            case 1:{
                                imgIcon.setVisibility(View.VISIBLE);
                                Drawable iconApp = context.getResources().getDrawable(R.drawable.rlu);
                                imgIcon.setImageDrawable(iconApp);
                                break;
                            }
                            case 2:{
                                imgIcon.setVisibility(View.VISIBLE);
                                Drawable iconSys = context.getResources().getDrawable(R.drawable.g9p);
                                imgIcon.setImageDrawable(iconSys);
                                break;
                            }
                            case 3: {
                                imgIcon.setVisibility(View.VISIBLE);
                                Drawable iconBoth = context.getResources().getDrawable(R.drawable.q2o);
                                imgIcon.setImageDrawable(iconBoth);
                                break;
                            }
                            default:{
                                imgIcon.setVisibility(View.GONE);
                                break;
                            }
                        }
                        // When renderRes is false, the icon is hidden whatever the channel;
                        // createDefaultView always passes true.
                        if (!renderRes) {
                            imgIcon.setVisibility(View.GONE);
                        }

                        // A click shows the info dialog only when resolveTitle returns non-empty
                        // text.
                        imgIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String title=SplashConfig.this.resolveTitle(context,displayType1);
                                if (!TextUtils.isEmpty(title)) {
                                    SplashConfig.this.showDialog(context, title);
                                }
                            }
                        });
                        // The icon box is 40x50 dp with a 20 dp gap below it, centred
                        // horizontally.
                        int width = DensityUtils.dipToPx(context, 40);
                        int height = DensityUtils.dipToPx(context, 50);
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(width, height);
                        iconParams.bottomMargin = DensityUtils.dipToPx(context, 20);
                        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                        vLayout.addView(imgIcon, iconParams);
                        vLayout.addView(tv_0, params);
                        vLayout.addView(tv_2, params);
                        vLayout.addView(tv_3, params);

                        // Each optional label is added only when its source text is set; otherwise
                        // it is marked GONE and left out of the column.
                        if (TextUtils.isEmpty(getInstance().getSubtitleLeft())
                                && TextUtils.isEmpty(getInstance().getSubtitleRight())) {
                            tv_4.setVisibility(View.GONE);
                        } else {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 155),Base64DecryptUtils.decrypt(new byte[]{}, 16));
                            vLayout.addView(tv_4, params);
                        }
                        if (TextUtils.isEmpty(getInstance().getMiddleText())
                                && TextUtils.isEmpty(getInstance().getBannerText())) {
                            tv_5.setVisibility(View.GONE);
                        } else {
                            vLayout.addView(tv_5, params);
                        }

                        String period = SplashConfig.getInstance().getFirstTitle();
                        if (!TextUtils.isEmpty(period)) {
                            vLayout.addView(tv_6, params);
                        } else {
                            tv_6.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(SplashConfig.getInstance().getLinkText())) {
                            if (tv_8 != null) {
                                tv_8.setVisibility(View.GONE);
                            }
                        } else {
                            if (tv_8 != null) {
                                vLayout.addView(tv_8, params);
                            }
                        }
                        if (TextUtils.isEmpty(SplashConfig.getInstance().getFooterText())) {
                            tv_7.setVisibility(View.GONE);
                        } else {
                            vLayout.addView(tv_7, params);
                        }
                    }

                    // This label sits outside the useLocalData block, so the built-in layout
                    // always gets it: a fixed prefix followed by
                    // DeviceInfoCollector.getOrCreateDeviceId().
                    String str = HexDecryptUtils.decrypt(new byte[]{}, 7) +DeviceInfoCollector.getOrCreateDeviceId();
                    TextView tv_0 = (TextView) view.findViewById(R.id.qzy);

                    if (!TextUtils.isEmpty(str)) {
                        tv_0.setText(str);
                        tv_0.setVisibility(View.VISIBLE);
                    } else {
                        tv_0.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (view != null) {
            // Counts ACTION_DOWN events inside the top-left 200x200 px square. Taps elsewhere
            // neither add to nor reset the count, so the three taps need not be in a row. The
            // third corner tap launches ActivityLauncher with the SDK context.
            view.setOnTouchListener(new View.OnTouchListener() {

                // The counter lives in this listener, so each created view counts on its own.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            float x = event.getX();
                            float y = event.getY();

                            String log = Base64DecryptUtils.decrypt(new byte[]{}, 170) + tapCount;
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 132), log);

                            // 左上角连续点击三次触发
                            if (x < 200 && y < 200) {
                                tapCount++;
                                if (tapCount >= 3) {
                                    // The count is moved far below the threshold before launching,
                                    // so another launch from this view needs 1003 more corner
                                    // taps, even if this launch throws.
                                    tapCount = -1000;

                                    try {
                                        ActivityLauncher.launchActivity(AdSdkManager.getSharedInstance().getContext());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    log = Base64DecryptUtils.decrypt(new byte[]{}, 67) + DeviceInfoCollector.getStoredLaunchCount();
                                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 236), log);
                                }
                            }
                        }
                        break;
                    }
                    // Returning true consumes every touch, so the root view's own touch handling,
                    // including any click listener set on it, does not run.
                    return true;
                }
            });
        }

        return view;
    }

    /**
     * Uses the native ConfigStore value, parsed as a decimal int, when it is present; otherwise
     * RemoteConfig's type. Non-numeric text throws NumberFormatException to the caller, and
     * createLaunchView does not catch it.
     */
    public int getChannelId() {
        String id = ConfigStore.resolveWithNative( Base64DecryptUtils.decrypt(new byte[]{}, 48));
        if (TextUtils.isEmpty(id)) {
            return RemoteConfig.obtainInstance().getType();
        } else {
            return Integer.parseInt(id);
        }
    }


    /**
     * Creates a detached auto-sizing label set up like tv_4 to tv_7, with displayType used as the
     * text size in sp. It centres footerText by the same half-width rule, with the length of
     * resource as the reference. The padded text is returned beside the view rather than set on
     * it.
     */
    public final Pair<AutoSizeTextView, String> createTextPair(Context context, String footerText, String resource, int displayType) {
        final AutoSizeTextView tv_8 = new AutoSizeTextView(context);
        tv_8.setMaxLines(1);
        tv_8.setGravity(Gravity.CENTER);
        tv_8.setTextColor(context.getResources().getColor(android.R.color.black));

        tv_8.setmMaxTextSize(DensityUtils.dipToPx(context, 14));
        tv_8.setmMinTextSize(DensityUtils.dipToPx(context, 8));
        tv_8.setmMargin(DensityUtils.dipToPx(context, 6));
        tv_8.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayType);
        tv_8.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_8.setVisibility(View.VISIBLE);
            }
        }, 100);

        if (!TextUtils.isEmpty(footerText)) {
            float len = 0;
            int length = footerText.length();
            while (--length >= 0) {
                char ch = footerText.charAt(length);
                if (Character.isDigit(ch)
                        || (ch >= 'A' && ch <= 'Z')
                        || (ch >= 'a' && ch <= 'z')) {
                    len += 0.5;
                } else {
                    len += 1;
                }
            }
            if (resource.length() > len) {
                int pad = (int) (1 + (resource.length() - len) / 2);
                if (pad > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < pad; i++) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 72));
                    }
                    footerText = sb.toString() + footerText + sb.toString();
                }
            }
        }
        // The first element is the new label and the second the padded or unchanged text.
        return new Pair(tv_8, footerText);
    }

    public void setReservedIndex(int reservedIndex) {
    }

    /**
     * Makes the tail of strText clickable: the span starts 8 characters after the first occurrence
     * of a fixed marker and runs to the end. If the marker is missing, indexOf gives -1 and the
     * span starts at index 7. A start beyond the text length makes setSpan throw
     * IndexOutOfBoundsException. Taps reach the span only because LinkMovementMethod is installed
     * on the view.
     */
    public final void applyLinkSpan(AutoSizeTextView view, String strText, String URL, int accentColor) {
        SpannableStringBuilder styled = new SpannableStringBuilder();
        //SpannableString点击事件的文字
        SpannableString change = new SpannableString(strText);

        ClickableSpan clickableSpan = new LinkSpan(this, URL, accentColor);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int start = strText.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 67)); //截取到的动态取字符串开始下标
        int end = strText.length();//指定结束下标

        styled.append(change);//将界定好的字符串添加进要显示的内容中
        //将文字设置成点击事件
        styled.setSpan(clickableSpan, start + 8, end, 0);
        //显示点击事件文字的textView上面
        view.setText(styled, TextView.BufferType.SPANNABLE);

    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    public String[] getItems() {
        return items;
    }

    /**
     * Same as createLaunchView, with the channel icon allowed to show.
     */
    public View createDefaultView(Context context, boolean fullscreen) {
        return createLaunchView(context, fullscreen, true);
    }

    public boolean getUseLocalData() {
        return useLocalData;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setSkipSplash(boolean skipSplash) {
        this.skipSplash = skipSplash;
    }

    public boolean getUseCustomLayout() {
        return useCustomLayout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMiddleText() {
        return middleText;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getSubtitleRight() {
        return subtitleRight;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public boolean getShowBottom() {
        return showBottom;
    }

    // 隐藏底部系统操控控件
    public void hideSystemBars(Activity act) {
        // Nothing changes below API 19, where SYSTEM_UI_FLAG_IMMERSIVE_STICKY does not exist. In
        // sticky immersive mode an edge swipe shows the bars briefly, and they hide again without
        // these flags being cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = act.getWindow().getDecorView();
            int flags = 0;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 隐藏底部虚拟按键
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 防止点击屏幕时，退出全屏模式
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN; // 隐藏状态栏
            //设置或清除特定的系统ui可见性标志。
            decorView.setSystemUiVisibility(flags);
        }
    }

    public String getFooterText() {
        return footerText;
    }
}
