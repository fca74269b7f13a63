package app.ads.strategy;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.model.RemoteConfig;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushConfigLoader {


    public static PushConfigLoader instance;
    public CopyOnWriteArrayList<RemoteConfig> items = new CopyOnWriteArrayList<>();
    public boolean loaded = false;

    public boolean locked = false;

    public static PushConfigLoader getInstance() {
        if (instance == null) {
            instance = new PushConfigLoader();
        }
        return instance;
    }

    public void handleResponse(JSONArray response, int type) {

        String log_str = type + Base64DecryptUtils.decrypt(new byte[]{}, 171) + response;

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 27), log_str);

        try {

            if (response.length() > 0) {

                // Once a type 2 response has been applied, later responses are ignored.
                if (locked) {

                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 219));
                    return;
                }
                if (type == 2) {
                    locked = true;
                }

                if (items != null && items.size() > 0) {

                    items.clear();
                }

                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    if (jsonObject != null) {
                        RemoteConfig pushConfig = new RemoteConfig();
                        pushConfig.setRetryCount(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 65)));
                        pushConfig.setStatusCode(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 62)));
                        pushConfig.setLabel(jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 212)));
                        pushConfig.setNodes(parseItems(jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 95))));
                        pushConfig.setPayload(jsonObject);
                        items.add(pushConfig);
                    }

                }
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 63));
                loaded = true;
            } else if (type == 1) {
                requestUpdate(true);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public final List<RemoteConfig.ConfigNode> parseItems(JSONArray jsonArray) {
        try {
            List<RemoteConfig.ConfigNode> nodes = null;
            if (jsonArray.length() > 0) {
                nodes = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, RemoteConfig.ConfigNode> siblings = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, RemoteConfig.ConfigNode> extras = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<RemoteConfig.ConfigNode> pending = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, RemoteConfig.ConfigNode> children = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, RemoteConfig.ConfigNode> links = new ConcurrentHashMap<>();

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject itemObj = jsonArray.getJSONObject(j);
                    if (itemObj != null) {
                        RemoteConfig.ConfigNode nodeItem = new RemoteConfig.ConfigNode();
                        nodeItem.setPath(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
                        nodeItem.setType(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 193)));
                        nodeItem.setSize(itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 9)));
                        nodeItem.setCount(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 129)));
                        nodeItem.setKey(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 163)));

                        int flag = itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                        nodeItem.setFlags(flag);
                        // Flag 4 carries extra key/value parameters.
                        if (flag == 4) {
                            parseExtraParams(nodeItem, itemObj);
                        }

                        String title = itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                        nodeItem.setTitle(title);

                        nodeItem.setHint(itemObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 115)));
                        nodeItem.setLevel(itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 137)));
                        nodeItem.setName(itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 50)));

                        String configType = itemObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                        nodeItem.setCaption(configType);
                        nodeItem.setUrl(itemObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 231)));
                        nodeItem.setCapacity(itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 48)));
                        nodeItem.setOrder(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 185)));
                        nodeItem.setIndex(itemObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 117)));
                        nodeItem.setDepth(itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 63)));

                        if (flag == 1) {
                            pending.add(nodeItem);
                            nodeItem.setPending(pending);
                        }
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 201).equals(configType)) {
                            siblings.put(title, nodeItem);
                            nodeItem.setSiblings(siblings);
                        } else {
                            extras.put(title, nodeItem);
                            nodeItem.setExtras(extras);
                        }
                        nodeItem.setChildren(children);
                        nodeItem.setLinks(links);
                        nodes.add(nodeItem);
                    }
                }
            }
            return nodes;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void parseExtraParams(RemoteConfig.ConfigNode nodeItem, JSONObject itemObj) {
        try {
            byte[] bytes = {(byte) 122, (byte) 75, (byte) 47, (byte) 98, (byte) 115, (byte) 116, (byte) 50, (byte) 122, (byte) 55, (byte) 74, (byte) 122, (byte) 57, (byte) 106, (byte) 43, (byte) 54, (byte) 68, (byte) 56, (byte) 65, (byte) 61, (byte) 61, (byte) 10};

            JSONArray jsonArray = itemObj.optJSONArray(Base64DecryptUtils.decrypt(bytes, (int) 173));
            if (jsonArray.length() > 0) {
                HashMap<String, String> extras = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject extraObj = jsonArray.getJSONObject(i);
                    Iterator<String> iterator = extraObj.keys();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        extras.put(name, String.valueOf(extraObj.get(name)));
                    }
                }
                nodeItem.setAttributes(extras);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void requestUpdate(boolean updateRequested) {
        StrategyManager.getInstance().dispatchStatus(updateRequested, null);
    }
}
