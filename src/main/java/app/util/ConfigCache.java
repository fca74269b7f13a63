/*
 * Loads an encoded key/value configuration from an asset path derived from a hash of the channel,
 * and answers lookups against it. The constructor reads the text through AssetLoader and decodes
 * it with Base64Codec. It then parses the text line by line into configValues, which holds
 * top-level pairs, and sectionValues, which holds pairs grouped under the most recent top-level
 * key. getInstance lazily builds one cached instance, so the first Context it receives decides
 * which file is loaded. Lookups fall back to the key itself or to a default when nothing matches.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.report.AdSdkManager;

public class ConfigCache {

    /**
     * configValues maps each cleaned top-level key to its cleaned value. sectionValues maps a
     * top-level key to the raw pairs that followed it.
     */
    public HashMap<String, String> configValues = new HashMap();
    public HashMap<String, HashMap> sectionValues = new HashMap();
    public static final String LOG_TAG = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 214);
    /**
     * Set only when the decoded text is non-empty; otherwise both maps stay empty.
     */
    public boolean loaded = false;
    public static ConfigCache instance = null;

    public static String readConfigText(String fileName, Context context) {

        if (context == null) {
            return "";
        } else {
            return AssetLoader.readContent(context, fileName);
        }
    }

    public static ConfigCache getInstance(Context context) {
        // Later calls return this same object whatever Context they pass.
        if (instance == null) {
            instance = new ConfigCache(context);
        }

        return instance;
    }

    // the instance for the app's context, for callers that hold none
    public static ConfigCache getSharedInstance() {
        return getInstance(AdSdkManager.getSharedInstance().getContext());
    }

    public ConfigCache(Context context) {
        Logger.logDebugTagged(LOG_TAG, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 114) + this.toPathPrefix(ChannelHelper.getChannel(context)));
        // Uses the same path string that the log line above prints.
        String buffer = readConfigText(this.toPathPrefix(ChannelHelper.getChannel(context)), context);
        String plain = new String(Base64Codec.decodeBase64(buffer));
        if (!TextUtils.isEmpty(plain)) {
            this.loaded = true;
            BufferedReader reader = null;

            // The decoded text is re-encoded and read back through a character reader, so the
            // parsing below works line by line.
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(plain.getBytes(Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 96)))), Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 229))));

            String tempString = "";
            String lastSection = "";
            String[] pair = null;
            HashMap sectionMap = null;

            try {
                // Since the source is an in-memory byte array, ready() stays true until every line
                // is consumed.
                while (reader.ready()) {
                    tempString = reader.readLine();
                    if (!TextUtils.isEmpty(tempString)) {
                        pair = tempString.split(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 195));
                        // Only lines that split into exactly two parts are used; lines with no
                        // separator or several separators are ignored.
                        if (pair != null && pair.length == 2) {

                            // Lines whose key has the marker prefix join the group of the last
                            // top-level key, and their key and value are stored without cleaning.
                            // Before any top-level line has been seen, lastSection is still the
                            // initial "", so such lines fall through to the top-level branch
                            // instead.
                            if (pair[0].startsWith(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 51)) && lastSection != "") {

                                if (!this.sectionValues.containsKey(lastSection)) {
                                    sectionMap = new HashMap();
                                    this.sectionValues.put(lastSection, sectionMap);
                                } else {
                                    sectionMap = this.sectionValues.get(lastSection);
                                }

                                sectionMap.put(pair[0], pair[1]);
                            } else {
                                // Every other pair becomes the new lastSection, so following
                                // prefixed lines group under it. A repeated key overwrites its
                                // earlier value.
                                lastSection = pair[0].replaceAll(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 199), "");
                                this.configValues.put(lastSection, pair[1].replaceAll(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 211), ""));
                            }
                        }
                    }
                }

                Logger.logDebugTagged(LOG_TAG, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 149) + this.configValues.size());
            } catch (IOException e) {
            }
        } else {
            Logger.logDebugTagged(LOG_TAG,  HexDecryptUtils.decrypt(new byte[]{}, 204));

        }

    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * With isFullKey, this is an exact lookup that returns the key itself when it is absent.
     * Otherwise it scans for an entry whose first two split parts equal those of key.
     */
    public String resolveKey(String key, boolean isFullKey) {

        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 26), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 55) + key + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 108) + isFullKey);
        if (isFullKey) {
            return !this.configValues.containsKey(key) ? key : this.configValues.get(key);
        } else {
            Iterator iterator = this.configValues.keySet().iterator();

            // match on the first two parts of the key
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (item.contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 109)) && key.contains(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                    Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 251) + item);
                    String[] mKeyParsedKeyArr = key.split(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    String[] itemKeyArr = item.split(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 145));
                    // Both split results need at least two parts. For example, key parts [x, y, z]
                    // match entry parts [x, y, w]. HashMap order is unspecified, so when several
                    // entries match, the one returned is not defined.
                    if (mKeyParsedKeyArr.length >= 2 && itemKeyArr.length >= 2 && mKeyParsedKeyArr[0].equals(itemKeyArr[0]) && mKeyParsedKeyArr[1].equals(itemKeyArr[1])) {
                        return this.configValues.get(item);
                    }
                }
            }

            // No matching entry returns the key unchanged.
            return key;
        }

    }

    // turns the hash of the given value into a two-level directory path
    public final String toPathPrefix(String verCode) {
        // If digestToHex returns "abcdef", the result is "a", separator, "b", separator, "cdef". A
        // two-character hash ends with a trailing separator, and anything shorter is returned as
        // is.
        String tmp = HashUtil.digestToHex(verCode);
        if (tmp.length() < 2) {
            return tmp;
        }

        return tmp.substring(0, 1) + File.separator + tmp.substring(1, 2) + File.separator + tmp.substring(2,tmp.length());
    }

    public String mapName(String key) {
        // Returns the key itself on a miss; getValue does the same, while getValueOrDefault
        // returns the caller's default.
        return this.configValues.containsKey(key) ? this.configValues.get(key) : key;
    }

    public String getValue(String key) {
        return mapName(key);
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return this.configValues.containsKey(key) ? this.configValues.get(key) : defaultValue;
    }

    /**
     * Matches by substring, so itemName only needs to be contained in a stored key, and the first
     * such key in HashMap order wins. An empty argument, an unknown section or no match gives "".
     */
    public String getSectionValue(String section, String itemName) {
        String rtn = "";

        if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(itemName)) {
            if (!this.sectionValues.containsKey(section)) {
                return rtn;
            } else {
                HashMap sectionMap = this.sectionValues.get(section);
                Iterator iterator = sectionMap.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.contains(itemName)) {
                        rtn = (String) sectionMap.get(key);
                        return rtn;
                    }
                }

                return rtn;
            }
        } else {
            return rtn;
        }
    }
}
