/*
 * Shows a queue of announcement dialogs at login, driven by one JSON configuration string.
 * parseNotice reads that string once into noticeMap and into codes, sorted in descending order.
 * showNextNotice takes the head code, picks the matching record and drops it from the queue. On
 * the main thread it then checks the record's display type against counters kept in preferences,
 * and either schedules showDialog or moves straight on to the next record. The dialog's button
 * either exits the app or calls showNextNotice again. All of this state lives in the one shared
 * instance, so the parse flag, the map and the codes carry over between calls.
 */
package app.notice.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import app.util.MainHandler;
import app.util.MainThreadRunner;
import app.util.PrefsUtils;
import app.report.AdSdkManager;
import app.config.xml.SplashConfig;
import app.sdk.net.http.module.AdCacheHolder;
import app.sdk.net.http.service.api.AnalyticsService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNoticeManager {
    /**
     * Also used as the preferences file name for every PrefsUtils read and write below, so the
     * display counters are grouped under it.
     */
    public static String logTag = Base64DecryptUtils.decrypt(new byte[] {}, 13);
    /**
     * Created lazily by getInstance and then reused, so parsed state survives between callers.
     */
    public static LoginNoticeManager instance;
    /**
     * The record picked by the latest showNextNotice call. The delayed runnables read this field
     * when they run, not a copy taken when they were posted.
     */
    public StatsRecord currentNotice;
    /**
     * 公告集合
     */
    public HashMap<String, StatsRecord> noticeMap = new HashMap<>();
    /**
     * Set after the first parseNotice call whether or not parsing found anything, so later
     * configuration strings are ignored.
     */
    public boolean parsed;
    /**
     * Holds the codes in file order while parsing. showNextNotice later rebuilds it from codes to
     * pop the head.
     */
    public List<Integer> codeList = new ArrayList<>();
    /**
     * Remaining codes in descending order; element 0 decides which notice comes next.
     */
    public Integer[] codes;

    public Object[] rels;

    /**
     * The dialog created by the last showDialog call. It is dismissed at the start of each
     * showNextNotice call.
     */
    public Dialog dialog;

    public TextView tv_tip, tv_title;
    public Button btn_confirm;

    public static LoginNoticeManager getInstance() {

        if(null == instance) {
            instance = new LoginNoticeManager();
        }

        return instance;
    }

    /**
     * Each call consumes one queued code, even when the notice is then skipped; a skipped notice
     * recurses into the next one. Example: codes [30, 20, 10] picks the record whose total is 30,
     * and codes becomes [20, 10].
     */
    public void showNextNotice(String content) {
        if (dialog != null) {
            dialog.dismiss();
        }

        parseNotice(content);

        // Returns early when the content is empty, is not JSON, lacks the expected key, or
        // noticeMap is already empty. An empty map ends the recursion once every record has been
        // used.
        if(!isNoticed(content)) return;
        if(codes.length <= 0) return;
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
        // remove(0) below.
        codeList = new ArrayList(Arrays.asList(codes));
        // Scans every record for one whose total equals the head code. If several match, the last
        // one in HashMap iteration order wins.
        for(Map.Entry<String, StatsRecord> entry : noticeMap.entrySet()) {
            if(entry.getValue().getTotal() == codeList.get(0)) {
                currentNotice = entry.getValue();
            }
        }
        Logger.logDebug(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 175) + codeList);
        codeList.remove(0);

        // Removes the record by its name, so isNoticed reports an empty map after the last record
        // is handled.
        noticeMap.remove(currentNotice.getName());
        codes = toIntegerArray(codeList.toArray());
        Logger.logDebug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 57) + codes);
        if(null != currentNotice) {
            Logger.logDebug(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 116) + currentNotice.getName() + Base64DecryptUtils.decrypt(new byte[] {}, 127) + currentNotice.getFailed());
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Calendar today1 = null;
                    switch (currentNotice.getFailed()) {
                        // Type 1001 shows once ever. A per-name boolean flag is set the first time
                        // and the dialog follows one second later; once the flag is set, the
                        // record is skipped.
                        case 1001:
                            boolean result = PrefsUtils.getBooleanKey(logTag, HexDecryptUtils.decrypt(new byte[] {}, 80) + currentNotice.getName(), false);
                            if(!result) {
                                PrefsUtils.putBooleanKey(logTag, HexDecryptUtils.decrypt(new byte[] {}, 215) + currentNotice.getName(), true);
                                MainHandler.postDelayed3(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(currentNotice, content);
                                    }
                                }, 1000);
                            } else {
                                showNextNotice(content);
                            }
                            break;
                        // Type 1002 shows once per day. It compares the stored day-of-year with
                        // today's. Example: stored 45 and today 46 shows the dialog and stores 46;
                        // a second call on day 46 skips the record.
                        case 1002:
                            int today = PrefsUtils.getIntKey(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 183) + currentNotice.getName(), -1);
                            today1 = Calendar.getInstance();
                            int currentDay = today1.get(Calendar.DAY_OF_YEAR);
                            if(today == -1 || today != currentDay) {
                                PrefsUtils.putIntKey(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 188) + currentNotice.getName(), currentDay);
                                Logger.logDebug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 188) + PrefsUtils.getIntKey(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 131), 0));
                                MainHandler.postDelayed3(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(currentNotice, content);
                                    }
                                }, 1000);
                            } else {
                                showNextNotice(content);
                            }
                            break;
                        case 1003:
                            // Type 1003 shows up to count times. Example: with count 3, runs that
                            // read 0, 1 and 2 show the dialog and store 1, 2 and 3. A run that
                            // reads 3 skips the record.
                            int total = PrefsUtils.getIntKey(logTag, HexDecryptUtils.decrypt(new byte[] {}, 70) + currentNotice.getName(), 0);
                            if(total < currentNotice.getCount()) {
                                PrefsUtils.putIntKey(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 150) + currentNotice.getName(), total + 1);
                                Logger.logDebug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 97) + PrefsUtils.getIntKey(logTag, HexDecryptUtils.decrypt(new byte[] {}, 176) + currentNotice.getName(), 0));
                                MainHandler.postDelayed3(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(currentNotice, content);
                                    }
                                }, 1000);
                            } else {
                                showNextNotice(content);
                            }
                            break;
                        // Any other type neither shows a dialog nor recurses, so the chain stops
                        // at this record.
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Gates showNextNotice: true only when the content parses as JSON, its string form contains
     * the expected key, and records are still waiting.
     */
    public boolean isNoticed(String content) {
        if (TextUtils.isEmpty(content)) {
            Logger.logDebugTraced(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 104));
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.toString().contains(HexDecryptUtils.decrypt(new byte[] {}, 52))) {
                return !noticeMap.isEmpty();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 弹窗展示
     *
     * @param notice  要展示的公告
     * @param content 公告配置 JSON
     */
    public void showDialog(final StatsRecord notice, final String content) {
        // Gives up silently when there is no live current activity or the platform is older than
        // API 17.
        Activity activity = AdSdkManager.getSharedInstance().getCurrentActivity();
        if (null == activity || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Reports one analytics event for each dialog shown, carrying the notice name and a fixed
        // second value.
        HashMap<String, String> elements = new HashMap<>();
        elements.put(Base64DecryptUtils.decrypt(new byte[] {}, 135), notice.getName());
        elements.put(Base64DecryptUtils.decrypt(new byte[] {}, 12), Base64DecryptUtils.decrypt(new byte[] {}, 193));
        reportEvent(activity, elements);
        SplashConfig.getInstance().hideSystemBars(activity);
        // The dialog cannot be cancelled by back or outside touches, so the button is the only way
        // to close it.
        dialog = new Dialog(activity, R.style.xgt);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout relativeLayout;
        // A navigation colour of 0 selects one layout and any other value selects the other. Both
        // layouts must provide the same view ids.
        if (SplashConfig.getInstance().getNavColor() == 0) {
            relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.r1z, null);
        } else {
            relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.xcm, null);
        }
        tv_tip = (TextView) relativeLayout.findViewById(R.id.login_notice_tip);
        tv_title = (TextView) relativeLayout.findViewById(R.id.login_notice_title);
        btn_confirm = (Button) relativeLayout.findViewById(R.id.login_notice_confirm);
        // The version field holds the body text and the label holds the title. The body scrolls
        // within its own view.
        tv_tip.setText(notice.getVersion());
        tv_title.setText(notice.getLabel());
        tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Size picks the button's role: 1 shows exit text and quits the app, 2 shows continue text
        // and advances the queue. Any other value keeps the layout's default text, and the button
        // only closes the dialog.
        if (notice.getSize() == 1) {
            btn_confirm.setText(R.string.aw6);
        } else if (notice.getSize() == 2) {
            btn_confirm.setText(R.string.ony);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notice.getSize() == 1) {
                    exitApp();
                } else if (notice.getSize() == 2) {
                    showNextNotice(content);
                }
                dialog.cancel();
            }
        });
        dialog.setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Replaces the container's layout params so it is centred vertically at its content
        // height, whatever the inflated layout set.
        LinearLayout ll_container = relativeLayout.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_container.setLayoutParams(params);
        dialog.show();
    }
    /**
     * 解析公告配置，只解析一次，解析后按 code 降序排列
     * 基于type展示策略
     * type 1001 只展示一次，展示状态存储至本地缓存
     * type 1002 每天展示一次
     * type 1003 按配置次数展示，超过次数后不再展示
     *
     * @param content 公告配置 JSON
     */
    public final void parseNotice(String content) {
        // Parses only once; later calls keep the first result even if the content has changed.
        if (parsed) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.toString().contains(HexDecryptUtils.decrypt(new byte[] {32, 79, 40, 65, 47, 97, 14, 122, 19, 112, 21}, 76))) {
                    // The records come from an array nested inside an object under the top-level
                    // JSON.
                    JSONArray jsonArray = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[] {}, 192)).optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 75));
                    Logger.logDebug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 98) + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StatsRecord notice = new StatsRecord();
                        JSONObject subObject = jsonArray.optJSONObject(i);
                        notice.setName(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 24), Base64DecryptUtils.decrypt(new byte[] {}, 163)));
                        notice.setVersion(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 247), ""));
                        notice.setLabel(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 183), HexDecryptUtils.decrypt(new byte[] {}, 236)));
                        // Total is the ordering code that showNextNotice matches against the head
                        // of codes.
                        notice.setTotal(Integer.parseInt(subObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 43), HexDecryptUtils.decrypt(new byte[] {}, 230))));
                        int failedCode = Integer.parseInt(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 188), Base64DecryptUtils.decrypt(new byte[] {}, 46)));
                        notice.setFailed(failedCode);
                        // Count is only read for type 1003; other types keep the record's default.
                        if (failedCode == 1003) {
                            notice.setCount(Integer.parseInt(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 211), HexDecryptUtils.decrypt(new byte[] {}, 248))));
                        }
                        String sliceType = subObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 82), HexDecryptUtils.decrypt(new byte[] {}, 250));
                        notice.setSize(Integer.parseInt(sliceType));
                        // The map key comes from its own field, so two records with the same key
                        // overwrite each other while codeList still receives both codes.
                        noticeMap.put(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 79), Base64DecryptUtils.decrypt(new byte[] {}, 79)), notice);
                        codeList.add(Integer.parseInt(subObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 141), HexDecryptUtils.decrypt(new byte[] {}, 41))));
                    }
                    rels = codeList.toArray();
                    codes = toIntegerArray(rels);
                    Logger.logDebug(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 149) + rels.length + Base64DecryptUtils.decrypt(new byte[] {}, 61) + codes.length);
                    // An exchange sort into descending order. Example: [10, 30, 20]; at i=0, 30 is
                    // swapped forward to give [30, 10, 20]; at i=1, 20 is swapped forward to give
                    // [30, 20, 10].
                    for (int i = 0; i < codes.length; i++) {
                        for (int j = i + 1; j < codes.length; j++) {
                            if (codes[i] < codes[j]) {
                                int code = codes[i];
                                codes[i] = codes[j];
                                codes[j] = code;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Set even after a JSONException or missing key, which leaves codes as it was.
        parsed = true;
    }


    /**
     * Casts each element, so every entry must be an Integer or a ClassCastException is thrown. An
     * empty input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] obj) {
        final Integer[] integers = new Integer[obj.length];
        for (int i = 0; i < obj.length; i++) {
            integers[i] = (Integer) obj[i];
        }
        return integers;
    }

    /**
     * Does nothing when no analytics service has been stored in AdCacheHolder yet.
     */
    public static void reportEvent(Context context, HashMap<String, String> elements) {
        AnalyticsService analyticsService = AdCacheHolder.analyticsService;
        if (analyticsService != null) {
            analyticsService.event(context, HexDecryptUtils.decrypt(new byte[] {}, 225), elements);
        }
    }


    /**
     * 退出APP
     */
    public final void exitApp() {
        // Shuts the app down in three steps: it finishes every app task, then finishes the current
        // activity, then ends the process.
        Activity activity = AdSdkManager.getSharedInstance().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 10));

        // On API 21 and above, each task of this app is finished and removed from recents before
        // the process ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    Logger.logDebug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 188) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }

        // Ends the JVM, so nothing after this call runs and no pending notices are shown.
        System.exit(0);
    }
}
