/*
 * Gathers results from several ad requests and chooses one to deliver. Each onAdResult records a
 * description and a code and decrements a counter that starts at the number of original ads. When
 * the counter reaches zero, the task cancels its pending post on the TaskExecutor handler and
 * calls run() directly. safelyRun works only once, guarded by pending, and later results are then
 * ignored. The choice prefers the primary result's priority ids, then a weighted random pick among
 * successful results, then the first result received. The callback gets onSuccess with the
 * AdResult, followed by either onSelected or onError.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class WeightedAdTask<T> extends SafeRunnable implements AdCallback {
    /**
     * Keyed by ad id; it supplies the order and weight used for selection.
     */
    private HashMap<Integer, AdWeightedItem> adsById;
    /**
     * Results in arrival order; the first one is the last-resort choice.
     */
    private List<AdResultItem> results;

    private AtomicInteger pendingCount;
    /**
     * Cleared at the start of safelyRun, so later results and repeated runs are ignored.
     */
    private volatile boolean pending = true;

    private ResultCallback callback;

    /**
     * Default error values for when no result failed; each failed result overwrites both, so the
     * last failure wins.
     */
    private String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 39);
    private int errorCode = 40213;

    private HashMap<Integer, T> originalAds;
    private AdResult result;
    /**
     * One entry per original ad, first filled in as failed and overwritten when that ad's result
     * arrives, so ads that never answered still appear as failed.
     */
    private HashMap<Integer,String> adDescriptions = new HashMap<Integer, String>();
    private int[] preferredIds;

    public interface ResultCallback {
        void onSuccess(AdResult adResult);
        void onError(int errorCode, String errorMessage);

        void onSelected(Integer selectId);
    }

    public WeightedAdTask(HashMap<Integer, AdWeightedItem> adsById, HashMap<Integer, T> originalAds, String token, String traceId) {
        this.results = new ArrayList(2);
        this.adsById = adsById;
        this.originalAds = originalAds;
        // originalAds must not be null: its size is read here, before buildAdDescriptions checks
        // for null.
        pendingCount = new AtomicInteger(this.originalAds.size());
        this.result = createResult(token, traceId);
        buildAdDescriptions(originalAds);
    }

    /**
     * Considers every configured item, whether or not it succeeded, keeps those with the smallest
     * order, and picks one by weight scaled by 100. For weights 0.3 and 0.7 the limit is 100: a
     * draw of 25 is at most 30 and picks the first item, while a draw of 50 picks the second. A
     * single item is taken directly. With no items, or zero total weight, weightedId is -1. If
     * every order is above 10000000, nothing matches and the result is -1.
     */
    private void pickRandomAd() {
        int minOrder = 10000000;
        for (Map.Entry<Integer, AdWeightedItem> entry : adsById.entrySet()) {
            AdWeightedItem item = entry.getValue();
            if (minOrder > item.order) {
                minOrder = item.order;
            }
        }
        List<AdWeightedItem> adItems = new ArrayList<AdWeightedItem>();
        float totalWeight = 0;
        for (Map.Entry<Integer, AdWeightedItem> entry : adsById.entrySet()) {
            AdWeightedItem item = entry.getValue();
            if (item.order == minOrder) {
                totalWeight += item.weight;
                adItems.add(item);
            }
        }
        int selectId = -1;
        int itemCount = adItems.size();
        if (itemCount == 1) {
            selectId = adItems.get(0).id;
        } else if (totalWeight > 0) {
            int randomLimit = (int) (totalWeight * 100);
            int temp = 0;
            int defaultRandom = new Random().nextInt(randomLimit);

            for (AdWeightedItem item : adItems) {
                temp += item.weight * 100;
                if (defaultRandom <= temp) {
                    selectId = item.id;
                    break;
                }
            }
        }
        result.weightedId = selectId;
    }

    /**
     * Replaces the counter outright; results already received are not subtracted from the new
     * value.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = new AtomicInteger(pendingCount);
    }

    @Override
    public void safelyRun() {
        if (!pending) {
            return;
        }

        pending = false;
        // weightedId is set here, but the choice that drives the callbacks below comes from
        // resolveSelectedId.
        pickRandomAd();

        int selectedId = resolveSelectedId();

        StringBuilder adDescription = new StringBuilder();
        for (Map.Entry<Integer, String> entry : adDescriptions.entrySet()) {
            adDescription.append(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            adDescription.append(entry.getValue());
        }
        // Each description is appended after a fixed prefix, and then the first match of another
        // fixed pattern is removed from the joined text. HashMap iteration does not follow id or
        // arrival order.
        result.description = adDescription.toString().replaceFirst(Base64DecryptUtils.decrypt(new byte[]{}, 50), "");

        // -1 means no id was chosen; onSuccess is still called, followed by onError.
        if (selectedId == -1) {
            if (callback != null) {
                callback.onSuccess(result);
                callback.onError(errorCode, errorMessage);
            }
        } else {
            result.resultId = String.valueOf(selectedId);
            if (callback != null) {
                for (AdResultItem item : results) {
                    if (item.getId() == selectedId) {
                        if(item.isSuccess()) {
                            result.response = item.getResponse();
                            callback.onSuccess(result);
                            callback.onSelected(Integer.valueOf(selectedId));
                        } else {
                            // The chosen result failed, which can happen through the first-result
                            // fallback, so chosenId is reset to -1 before delivery.
                            result.chosenId = -1;
                            callback.onSuccess(result);
                            callback.onError(errorCode, errorMessage);
                        }
                        break;

                    }
                }
            }
        }
    }

    private AdResult createResult(String token, String tt) {
        AdResult result = new AdResult();
        result.token = token;
        result.traceId = tt;
        return result;
    }

    private void buildAdDescriptions(HashMap<Integer, T> originalAds) {
        if (originalAds == null) return;
        for (Map.Entry<Integer, T> entry : originalAds.entrySet()) {
            adDescriptions.put(entry.getKey(), entry.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 73) + BaseParser.AdConstants.FAILED + HexDecryptUtils.decrypt(new byte[]{}, 26) + errorMessage);
        }
    }

    /**
     * Like pickRandomAd, but it uses only successful results that have a configured item, and
     * returns -1 when none qualify. When every weight is zero the limit is 0 and the draw is 0, so
     * the first item of lowest order matches at once, since 0 <= 0.
     */
    private int selectWeightedId(List<AdResultItem> results) {
        int selectedId = -1;
        int randomLimit = 0;

        if (results != null && results.size() > 0) {
            List<AdWeightedItem> items = new ArrayList<AdWeightedItem>();
            int minOrder = Integer.MAX_VALUE;

            for (AdResultItem result : results) {
                AdWeightedItem item = adsById.get(result.getId());
                if (result.isSuccess() && item != null) {
                    items.add(item);
                    if (minOrder > item.order) {
                        minOrder = item.order;
                    }

                }
            }
            if (items.size() <= 0) {
                return -1;
            }
            float total = 0;
            List<AdWeightedItem> temp = new ArrayList<AdWeightedItem>();
            for (AdWeightedItem item : items) {
                if (item.order != minOrder) {
                    continue;
                }
                total += item.weight;
                temp.add(item);
            }
            int itemCount = temp.size();
            if (itemCount == 1) {
                return temp.get(0).id;
            }
            randomLimit = (int) (total * 100);
            int defaultRandom = randomLimit > 0 ? new Random().nextInt(randomLimit) : 0;

            int randomTemp = 0;
            for (AdWeightedItem item : temp) {
                randomTemp += item.weight * 100;
                if (defaultRandom <= randomTemp) {
                    selectedId = item.id;
                    break;
                }
            }
        }
        return selectedId;
    }

    /**
     * Walks preferredIds in order and takes the first id that has a successful result. Failing
     * that, it makes a weighted pick, and failing that it takes the first result's id even if that
     * result failed. With no results at all, chosenId is left unchanged.
     */
    private int resolveSelectedId() {

        if (results.size() > 0) {
            int id = -1;
            if (preferredIds != null && preferredIds.length > 0) {
                for(int preId : preferredIds) {
                    for (AdResultItem item : results) {
                        if (item.isSuccess() && item.getId() == preId) {
                            id = item.getId();
                            break;
                        }
                    }
                    if(id != -1) {
                        break;
                    }
                }
            }
            if (id != -1) {
                result.chosenId = id;
            } else {
                result.chosenId = selectWeightedId(results);
                if (result.chosenId == -1) {
                    result.chosenId = results.get(0).getId();
                }
            }
        }
        return result.chosenId;
    }

    @Override
    public void onAdResult(AdResultItem result) {
        if (!pending) {
            return;
        }

        String desc;
        // The primary result also brings priority ids, extra info, config and possibly a new
        // token; it is then counted as a normal result too.
        if (result.getId().intValue() == BaseParser.ReportConstants.PRIMARY.intValue()) {
            this.preferredIds = result.getPriorityIds();
            if(!TextUtils.isEmpty(result.getExtraInfo())) {
                this.result.extraInfo = result.getExtraInfo();
            }
            this.result.config = result.getConfig();
            if (!TextUtils.isEmpty(result.getToken())) {
                this.result.token = result.getToken();
            }
        }

        if (result.isSuccess()) {
            desc = result.getId() + HexDecryptUtils.decrypt(new byte[]{}, 156) + BaseParser.AdConstants.SUCCESS + HexDecryptUtils.decrypt(new byte[]{}, 153);
        } else {
            errorMessage = result.getErrorMessage();
            errorCode = result.getCode();
            desc = result.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 240) + BaseParser.AdConstants.FAILED + Base64DecryptUtils.decrypt(new byte[]{}, 151) + result.getErrorMessage();
        }
        // codes collects every result's code in arrival order, joined by a fixed string.
        if (TextUtils.isEmpty(this.result.codes)) {
            this.result.codes = String.valueOf(result.getCode());
        } else {
            this.result.codes += HexDecryptUtils.decrypt(new byte[]{}, 136) + result.getCode();
        }
        adDescriptions.put(result.getId(), desc);
        results.add(result);
        // After the last expected result, the handler post is cancelled and the task runs at once
        // on the calling thread.
        int size = pendingCount.decrementAndGet();
        if (size == 0) {
            TaskExecutor.getInstance().getHandler().removeCallbacks(this);
            run();
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
