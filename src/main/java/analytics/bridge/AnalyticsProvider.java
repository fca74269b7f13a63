/*
 * Defines the contract every analytics backend implements, so callers can drive any backend the
 * same way: one-time init, activity and application lifecycle hooks, sign-in, level progress, real
 * and virtual purchases, and custom events. A subclass must implement each abstract method. The
 * page, parameter, upload, account and first-launch hooks have empty bodies, so a backend that
 * does not override them ignores those calls.
 */
package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsProvider {

    // 初始化
    public abstract boolean init(Context mContext);

    // 生命周期
    public abstract void onDestroy(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    /**
     * Abstract, so every backend must accept the GL10 handle from the rendering side, even if it
     * does nothing with it.
     */
    public abstract void setOpenGLContext(GL10 gL10);

    public abstract void onCreate(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Application-level hooks for Application onCreate and attachBaseContext, kept apart from the
     * per-activity hooks above.
     */
    public abstract void applicationOnCreate(Application application);
    public abstract void applicationAttachBaseContext(Application application);


    // 注册和登录
    public abstract void profileSignIn(String userId);

    /**
     * Overload that records which sign-in provider was used along with the user id.
     */
    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    // 记录开始
    public abstract void startLevel(String level);

    // 记录完成
    public abstract void finishLevel(String level, String source);

    // 记录失败
    public abstract void failLevel(String level, String reason);

    // 记录进度
    public abstract void setPlayerLevel(int lvl);

    // 记录用户付费操作情况
    public abstract void buy(String item, int amount, double price);

    // 记录游戏虚拟币付费操作
    public abstract void use(String item, int amount, double price);

    // 记录游戏获得虚拟币信息
    public abstract void bonus(double coin, int source);
    /**
     * Item-level form of bonus: records an item, its count and unit price instead of a bare coin
     * amount, with the same source code.
     */
    public abstract void bonus(String item, int amount, double price, int source);

    // 记录玩家内购信息
    public abstract void pay(double cash, double coin, int source);
    /**
     * Item-level form of pay, pairing the cash spent with the item bought, its count and price.
     */
    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> valueMap);

    /**
     * Same as the map form of event, plus one numeric value carried with it.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> valueMap, int value);


    // 设置日志打开
    public abstract void setDebugMode(boolean debug);

    /**
     * Empty default: a backend that does not track pages inherits a no-op here, and onPageEnd
     * behaves the same.
     */
    public void onPageStart(String page) {

    }

    public void onPageEnd(String page) {

    }


    public void trackCustomParameter(String customParameter) {

    }

    public void trackCommonParameter(Map<String, Object> firstLaunchDict) {

    }

    public void realTimeUpload(String eventId, HashMap<String, Object> customParameterDict) {

    }

    public void crashUpload(String eventId, HashMap<String, Object> customParameterDict) {

    }

    public void setAccountId(String nonce) {

    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {

    }
}
