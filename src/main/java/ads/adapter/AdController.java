package ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oo.ads.vivo.VivoAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.nativead.view.AdActionIds;
import app.report.AdSdkManager;
import app.util.Logger;
import app.util.MainHandler;

/**
 * The game's ad positions: parses their config, loads and opens them through the network adapter, gives up on
 * a load that runs out of time, and keeps the layer of the game's window the ad views are put in.
 * Rules: the hide-ad flag (1 hides the ad layer) and the daily video limit.
 */
public class AdController {
    private static final String TAG = "AdController";
    public static final String TYPE_VIDEO = "video";
    public static final String KEY_POSITIONS = "positions", KEY_APP_ID = "appId", KEY_VIDEO_LIMIT = "videoLimit";
    public static final int DEFAULT_TIMEOUT = 5000;
    private static AdController instance;

    private final BaseAdAdapter adapter = new VivoAdapter();
    /**
     * Insertion order is kept, so getPositions and findAdById see positions in the order they were
     * first configured.
     */
    private final Map<String, AdSlot2> positions = new LinkedHashMap<>();
    /**
     * The host of an open waiting for its load, by slot id. onSlotReady, a timeout or closeAd
     * takes the entry out.
     */
    private final SparseArray<AdViewHost> pendingOpens = new SparseArray<>();
    /**
     * The latest timeout runnable per slot id. A runnable no longer stored here does nothing when
     * it runs.
     */
    private final SparseArray<Runnable> loadTimeouts = new SparseArray<>();
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    private FrameLayout adLayer;
    private String appId = "";
    private int hideAdFlag;
    private int videoLimit;
    private int videoOpens;

    public static AdController obtain() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public BaseAdAdapter getAdapter() {
        return adapter;
    }

    public Application getApplication() {
        return AdSdkManager.getSharedInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return AdSdkManager.getSharedInstance().getTopActivity();
    }

    // ---- config

    /** The positions of a config: a JSON array of positions, or an object with "positions"; none when unreadable. */
    public List<AdSlot2> parseAdList(String json) {
        List<AdSlot2> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        try {
            String text = json.trim();
            // Text starting with "[" is the list itself. Otherwise it is an object whose
            // "positions" may be missing, which gives an empty list.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray(KEY_POSITIONS);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects or have an empty name are skipped. Text that does
                // not parse gives an empty list.
                if (item != null && !item.optString(AdSlot2.KEY_NAME).isEmpty()) list.add(AdSlot2.fromJson(item));
            }
        } catch (JSONException e) {
            Logger.logDebug(TAG, "bad position config " + e.getMessage());
        }
        return list;
    }

    /** Takes the config's positions, app id and video limit; a position given anew keeps its state. */
    public void loadConfig(String json) {
        for (AdSlot2 slot : parseAdList(json)) {
            AdSlot2 old = positions.get(slot.getAdName());
            if (old != null) {
                // The existing object is updated in place, so its state and any references to it
                // stay valid.
                old.updateFrom(slot);
            } else {
                positions.put(slot.getAdName(), slot);
            }
        }
        try {
            // For a bare array this throws and appId and videoLimit keep their values; missing
            // keys also keep them.
            JSONObject config = new JSONObject(json);
            appId = config.optString(KEY_APP_ID, appId);
            videoLimit = config.optInt(KEY_VIDEO_LIMIT, videoLimit);
        } catch (JSONException | NullPointerException e) {
            // a bare list of positions
        }
    }

    public String getAppId() {
        return appId;
    }

    public AdSlot2 getPosition(String name) {
        return positions.get(name);
    }

    public AdSlot2 findAdById(int id) {
        for (AdSlot2 slot : positions.values()) {
            if (slot.getId() == id) return slot;
        }
        return null;
    }

    // ---- rules

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    /** 1 hides the ad layer, any other value shows it again. */
    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
        if (adLayer != null) adLayer.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
    }

    /** Videos the game may still open today; -1 without a limit. */
    public int getVideoLimitOpenNum() {
        // With a limit of 3: 1 open leaves 2, and 5 opens leave 0, never a negative number. A
        // limit of 0 or below gives -1.
        return videoLimit <= 0 ? -1 : Math.max(0, videoLimit - videoOpens);
    }

    // ---- load and open

    /** Opens the position, loading it first when it has no ad ready; an unknown position answers a failure. */
    public void openAd(String name, AdViewHost host) {
        AdSlot2 slot = positions.get(name);
        if (slot == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(AdSlot2.KEY_NAME, name);
            map.put(AdSlot2.KEY_TYPE, name);
            // A slot built only to carry the failure back to the game, with the name used as its
            // type too. It is not stored.
            new AdSlot2(map).notifyFailure("-1", "no such position", "", "");
            return;
        }
        // a position the game closed opens again
        if (slot.getStatus() == AdSlot2.STATE_CLOSED) slot.setState(AdSlot2.STATE_IDLE);
        if (TYPE_VIDEO.equals(slot.getAdType())) {
            // The open is counted before any load or show, so an open that then fails or times out
            // still uses one of the limit.
            if (getVideoLimitOpenNum() == 0) {
                slot.notifyFailure("-3", "video limit reached", "", "");
                return;
            }
            videoOpens++;
        }
        // Without a host, the views go to the game's window at the slot's configured place.
        if (host == null) host = createAdListener(slot);
        if (slot.isReady()) {
            show(slot, host);
            return;
        }
        // A second open before the load ends replaces the waiting host, so only the latest one is
        // shown.
        pendingOpens.put(slot.getId(), host);
        loadAd(slot);
    }

    /** Loads the position; a load with no answer within its timeout is cleared and answers a failure. */
    public void loadAd(final AdSlot2 slot) {
        // A load already running is not restarted and gets no new timeout. An open that comes
        // meanwhile waits for it through pendingOpens.
        if (slot.getStatus() == AdSlot2.STATE_LOADING) return;
        slot.prepare();
        adapter.loadAD(slot);
        // A timeout of 0 or less falls back to DEFAULT_TIMEOUT, 5000 ms.
        int timeout = slot.getInt(AdSlot2.KEY_TIMEOUT);
        Runnable loadTimeout = new Runnable() {
            @Override
            public void run() {
                // only this load's timeout: a close or a later load of the slot ended it
                if (loadTimeouts.get(slot.getId()) == this && slot.getStatus() == AdSlot2.STATE_LOADING) {
                    pendingOpens.remove(slot.getId());
                    adapter.clearTimeOutAd(slot);
                    slot.notifyFailure("-2", "load timed out", "", "");
                }
            }
        };
        // This replaces any earlier runnable of the slot, which makes that one a no-op when it
        // fires.
        loadTimeouts.put(slot.getId(), loadTimeout);
        MainHandler.postDelayed(loadTimeout, timeout > 0 ? timeout : DEFAULT_TIMEOUT);
    }

    /** A slot's ad is ready: an open waiting for it goes on. */
    public void onSlotReady(AdSlot2 slot) {
        // A slot that was loaded ahead has no waiting open, so nothing is shown here.
        int index = pendingOpens.indexOfKey(slot.getId());
        if (index >= 0) {
            AdViewHost host = pendingOpens.valueAt(index);
            pendingOpens.remove(slot.getId());
            show(slot, host);
        }
    }

    /** A native ad gets the view its style calls for; the other kinds are shown by the network adapter. */
    private void show(AdSlot2 slot, AdViewHost host) {
        if (slot.getNativeAd() != null) {
            NativeAdProxy.getInstance().dispatchNativeAd(slot, host);
        } else {
            adapter.openAD(slot, host);
        }
    }

    public void closeAd(String name) {
        AdSlot2 slot = positions.get(name);
        if (slot == null) return;
        pendingOpens.remove(slot.getId());
        // The posted runnable stays queued, but without its map entry it does nothing when it
        // fires.
        loadTimeouts.remove(slot.getId());
        adapter.closeAD(slot);
        // A slot already closed is not released a second time.
        if (slot.getStatus() != AdSlot2.STATE_CLOSED) slot.release();
    }

    public boolean isAdReady(String name) {
        AdSlot2 slot = positions.get(name);
        return slot != null && slot.isReady();
    }

    public List<AdSlot2> getPositions() {
        return new ArrayList<>(positions.values());
    }

    // ---- native data

    public AdActionIds requestAd(AdSlot2 slot) {
        return (AdActionIds) NativeAdProxy.getInstance().getNativeData(slot.getId());
    }

    public AdActionIds fetchAd(String name) {
        AdSlot2 slot = positions.get(name);
        return slot == null ? null : requestAd(slot);
    }

    // ---- the ad layer of the game's window

    /** The layout of the named placement, in a layer over the top activity's content. */
    public ViewGroup getPlacementLayout(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A new layer is made when there is none, or when the top activity's content is no longer
        // its parent. The old placement layouts belonged to the old layer, so the map is cleared.
        if (adLayer == null || adLayer.getParent() != content) {
            adLayer = new FrameLayout(activity);
            // A new layer follows the current hide-ad flag.
            adLayer.setVisibility(hideAdFlag == 1 ? View.GONE : View.VISIBLE);
            content.addView(adLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.clear();
        }
        FrameLayout layout = layouts.get(name);
        if (layout == null) {
            layout = new FrameLayout(activity);
            adLayer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(name, layout);
        }
        return layout;
    }

    public void addAdView(View view, String tag) {
        ViewGroup layout = getPlacementLayout(tag);
        if (layout == null) return;
        // The view is detached from any earlier parent first, since addView throws for a view that
        // still has a parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        layout.addView(view);
    }

    /** Hides the slot's placement layout: the views shown for its ad are taken out. */
    public void hideLayouts(AdSlot3 slot) {
        // Layouts are keyed by the tag their views were added under, so this clears only the
        // layout named after the ad.
        FrameLayout layout = slot.getAd() == null ? null : layouts.get(slot.getAd().getAdName());
        if (layout != null) layout.removeAllViews();
    }

    /** The host the slot's views are shown in: the game's window, at the size and place the game opened it with. */
    public AdViewHost createAdListener(final AdSlot2 slot) {
        return new AdViewHost() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void addADView(View view, String str) {
                addAdView(view, str);
                // Placement is applied only when the slot has a width extra. Otherwise the view
                // keeps the params addView gave it.
                if (!slot.getExtra(AdSlot2.KEY_WIDTH).isEmpty()) view.setLayoutParams(placement(slot));
            }
        };
    }

    /** The game's size (0: as large as the content) and gravity; the offsets are kept from the edges the gravity names. */
    private static FrameLayout.LayoutParams placement(AdSlot2 slot) {
        int width = slot.getInt(AdSlot2.KEY_WIDTH), height = slot.getInt(AdSlot2.KEY_HEIGHT), gravity = slot.getInt(AdSlot2.KEY_GRAVITY);
        int x = slot.getInt(AdSlot2.KEY_X), y = slot.getInt(AdSlot2.KEY_Y);
        // -2 is WRAP_CONTENT. For example, RIGHT|BOTTOM with x 20 and y 30 gives margins (0, 0,
        // 20, 30); LEFT|TOP gives (20, 30, 0, 0).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : -2, height > 0 ? height : -2, gravity);
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT, bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        params.setMargins(right ? 0 : x, bottom ? 0 : y, right ? x : 0, bottom ? y : 0);
        return params;
    }

    /** The height of the views shown for the tag, 0 when none is. */
    public int getViewHeight(String tag) {
        FrameLayout layout = layouts.get(tag);
        int height = 0;
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            // The tallest child counts. Before a layout pass every height is still 0.
            height = Math.max(height, layout.getChildAt(i).getHeight());
        }
        return height;
    }
}
