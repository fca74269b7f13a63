package app.service.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceConfig {


    public List<ConfigRule> rules;
    public HashMap<String, ConfigRule> rulesByKey;
    public String tag = ServiceConfig.class.getSimpleName();

    public class ConfigRange {
        public ConfigRange(JSONObject obj) {
            start = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 155));
            end = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 138));
            // Read but not stored
            obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 63));
            step = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 207));
            count = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 217));
            // Read but not stored
            obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 205));
        }

        public int start;
        public int end;
        public int step;
        public int count;
    }


    public ConfigRange primaryRange;
    public ConfigRange secondaryRange;
    public ConfigList itemList;

    public ServiceConfig(JSONObject obj) {
        if (obj == null) {
            Logger.logDebugTraced(this.tag, HexDecryptUtils.decrypt(new byte[]{}, 169));
            return;
        }
        try {
            this.status = obj.optInt(HexDecryptUtils.decrypt(new byte[]{(byte) 0xc3, (byte) 0xab, (byte) 0xc4, (byte) 0xb3,
                    (byte) 0xec, (byte) 0x81, (byte) 0xe0, (byte) 0x98}, 176));
            this.version = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            if (obj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 14)) != null) {
                primaryRange = new ConfigRange(obj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
            }

            if (obj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 95)) != null) {
                secondaryRange = new ConfigRange(obj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
            } else {
                Logger.logDebugTraced(this.tag, HexDecryptUtils.decrypt(new byte[]{}, 187));
            }

            if (obj.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 138)) != null) {
                itemList = new ConfigList(obj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
            }
            JSONArray arr = obj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            this.rules = new ArrayList<>();
            rulesByKey = new HashMap<>();
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    ConfigRule rule = new ConfigRule(o);
                    rulesByKey.put(rule.key(),rule);
                    this.rules.add(rule);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class ConfigRule{
        public String key;
        public int minv;
        public int maxv;
        public int rate;
        public int weight;
        public ConfigRule(JSONObject obj){
            this.key =  obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            this.minv = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 148), -1);
            this.maxv = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            this.rate = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            this.weight = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135), -1);
        }
        public String key(){
            return this.key;
        }
    }

    public class ConfigList {
        public List<ConfigItem> items;
        public HashMap<String, ConfigItem> itemsByLabel ;

        public ConfigList(JSONArray obj) {
            items = new ArrayList<>();
            itemsByLabel = new HashMap<>();
            try {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject item = obj.getJSONObject(i);
                    ConfigItem configItem = new ConfigItem(item);
                    items.add(configItem);
                    itemsByLabel.put(configItem.label, configItem);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    public class ConfigItem {
        public ConfigItem(JSONObject item) {
            label = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 83));
            typeCode = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 109));
            width = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 103));
            height = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 157));
            existP = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 57));
            adX = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            adY = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            adCount = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 98));
            delay = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 42), -1);
        }

        public String label;
        public int typeCode;
        public int existP;
        public int adX;
        public int adY;
        public int adCount;
        public int width;
        public int height;
        public int delay;
    }

    public ConfigRange getPrimaryRange() {
        return primaryRange;
    }



    public int version;
    public int status;

    public int getVersion() {
        return version;
    }

    public ConfigList getItemList() {
        return itemList;
    }

    public ConfigRange getSecondaryRange() {
        return secondaryRange;
    }

    public int getStatus() {
        return status;
    }
}
