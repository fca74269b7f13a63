/*
 * Picks which weighted ad entries take part in a request for an ad position, and also reads ad
 * id-to-title pairs and per-type timeouts, all from the parsed config held by AdParserFactory.
 * getAdModelsByPosition makes a random draw for each entry in the position's list and keeps the
 * ones that hit. It then falls back in stages to the default-id entry, then the first entry, then
 * a synthetic default entry, so the returned map is never empty. hasAvailableAd runs that same
 * random selection, so two calls can give different results. Each method reads the config afresh
 * and keeps no state here.
 */
package com.vivo.mobilead.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdDescriptor;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.mobilead.manager.AdParserFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.parse.BaseParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 这是广告权重类
 **/
public class AdStrategyUtils {

    /**
     * 根据广告位，获取各广告的权重值
     */
    public static HashMap<Integer, AdWeightedItem> getAdModelsByPosition(String posId) {
        // A null config skips straight to the synthetic default entry built at the end.
        AdModel config = AdParserFactory.getInstance().getConfig();
        HashMap<Integer, AdWeightedItem> models = new HashMap<>();
        if (config != null) {
            try {
                // The config must be non-empty, hold at least one ad item and have a position map;
                // otherwise only the synthetic default at the end is returned.
                if (config.status != BaseParser.ParseStatus.EMPTY && config.adItems != null && config.adItems.size() > 0 && config.adsByPosition != null) {
                    // A fresh Random per call, so each call draws independently of earlier ones.
                    Random random = new Random();
                    List<AdWeightedItem> weightedList = config.adsByPosition.get(posId);
                    if (weightedList != null && weightedList.size() > 0) {
                        for (int index = 0; index < weightedList.size(); index++) {
                            AdWeightedItem model = weightedList.get(index);
                            // Entries with weight or ratio at or below zero are never drawn here,
                            // but the default-id and first-entry fallbacks below can still pick
                            // them.
                            if (model.weight > 0 && model.ratio > 0) {
                                // nextInt(100) yields 0 to 99, and the entry is kept when the draw
                                // is at most weight*100; a weight of 1 or more gives 100, which
                                // every draw meets. Entries sharing an id overwrite each other, so
                                // the last hit wins.
                                if (random.nextInt(100) <= model.weight * 100) {
                                    models.put(model.id, model);
                                }
                            }
                        }
                        /**
                         * 权重命中的广告为空时，取默认 id 的广告
                         */
                        if (models.isEmpty()) {
                            // Only the first entry carrying the default id is taken.
                            for (AdWeightedItem adWeightedItem : weightedList) {
                                if (adWeightedItem.id == BaseParser.ReportConstants.DEFAULT_ID) {
                                    models.put(adWeightedItem.id, adWeightedItem);
                                    break;
                                }
                            }
                        }

                        //还是没有的话，默认获取第一个
                        if (models.isEmpty()) {
                            // The list is known to be non-empty here because of the size check
                            // above.
                            AdWeightedItem adWeightedItem = weightedList.get(0);
                            models.put(adWeightedItem.id, adWeightedItem);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during selection is logged and swallowed; entries already put stay
                // in the map.
                LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), "" + e.getMessage());
            }
        }
        // Last fallback: a synthetic entry with the default id, weight 1, ratio 1 and the
        // requested position, so callers never get an empty map.
        if (models.isEmpty()) {
            AdWeightedItem adWeightedItem = new AdWeightedItem();
            adWeightedItem.id = BaseParser.ReportConstants.DEFAULT_ID;
            adWeightedItem.weight = 1;
            adWeightedItem.ratio = 1;
            adWeightedItem.position = posId;
            models.put(adWeightedItem.id, adWeightedItem);
        }
        return models;
    }


    /*
     *判断是否有可以用的广告
     */
    public static boolean hasAvailableAd(String positionId){
        // The result depends on the random draws, and the first entry whose isAvailable returns
        // true ends the search.
        HashMap<Integer, AdWeightedItem> adWeightedItems = getAdModelsByPosition(positionId);
        if (!adWeightedItems.isEmpty()){
            Collection<AdWeightedItem> values = adWeightedItems.values();
            for (AdWeightedItem adWeightedItem : values) {
                if (adWeightedItem != null && adWeightedItem.isAvailable()){
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 返回广告 id 与其名称的对应关系
     */
    public static HashMap<Integer,String> getAdTitleMap(){
        AdModel config = AdParserFactory.getInstance().getConfig();
        HashMap<Integer,String> map = new HashMap<>();
        // An empty map is returned when the config is missing or has EMPTY status; ad items
        // sharing an id keep the title of the last one.
        if (config != null && config.status != BaseParser.ParseStatus.EMPTY) {
            List<AdDescriptor> adItems = config.adItems;
            for (AdDescriptor adItem : adItems) {
                map.put(adItem.id,adItem.title);
            }
        }
        return map;
    }

    public static Long getTimeoutByType(int type){
        // Order of choice: the config's timeouts map for this type, then, if that map has no value
        // for the type, 3000 for types 3, 4, 5 and 9, 1500 for type 2, else
        // AdModel.defaultTimeout. With no config or no map the default is used for every type.
        AdModel adModel = AdParserFactory.getInstance().getConfig();
        Long timeOut = AdModel.defaultTimeout;
        if (adModel != null && adModel.timeouts != null){
            timeOut = adModel.timeouts.get(type);
            if (timeOut == null){
                timeOut = AdModel.defaultTimeout;
                if (type == 3 || type == 4 || type == 5){
                    timeOut = Long.valueOf(3000);
                }else if (type == 9){
                    timeOut = Long.valueOf(3000);
                }else if (type == 2){
                    timeOut = Long.valueOf(1500);
                }
            }
        }
        return timeOut;
    }
}
