/*
 * Picks a server host and builds request URLs from it. buildUrl stores the context in the static
 * appContext, then selectHost picks a domestic or a foreign host from the default locale's
 * country. It prefers a non-empty override, then a host pair loaded once from an app asset, then
 * built-in defaults, and composeUrl joins the parts around baseUrl. fetchKeyPair names that asset
 * by hashing the stored id, decodes it with StringCodec, parses it as JSON and decrypts both hosts
 * with AesUtils. getStoredId, hasAsset and readAsset all read appContext, so it must be assigned
 * first.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public class ConfigLoader
{
  /**
   * Filled from the asset pair on the first successful load; a non-empty override for the same
   * side wins over it.
   */
  public static String domesticValue = "";
  /**
   * When non-empty and the domestic side is chosen, selectHost returns it without reading any
   * asset.
   */
  public static String domesticOverride = "";
  public static String foreignOverride = "";
  public static String foreignValue = "";
  public static Context appContext;
  public static String baseUrl = HexDecryptUtils.decrypt(new byte[] {}, 72);
  /**
   * Set only after a non-null pair, so a missing or unreadable asset is tried again on each
   * selectHost call that reaches the loading step.
   */
  public static boolean pairLoaded = false;

  static {
    Base64DecryptUtils.decrypt(new byte[] {}, 225);
    HexDecryptUtils.decrypt(new byte[] {}, 179);
    Base64DecryptUtils.decrypt(new byte[] {}, 51);
    HexDecryptUtils.decrypt(new byte[] {}, 83);
    HexDecryptUtils.decrypt(new byte[] {}, 215);
  }

  /**
   * Reads an id from the app's metadata under one key and falls back to a second key. When both
   * are empty it returns a default string.
   */
  public static String getStoredId() {
    String paramKey = HexDecryptUtils.decrypt(new byte[] {}, 40);
    String userId = DeviceUtils.getMetaData(appContext, paramKey);
    if (TextUtils.isEmpty(userId)) {
      byte[] bytes = new byte[] {};
      // xorDecode rewrites the array in place, and the resulting bytes become the start of the
      // fallback key.
      xorDecode(bytes, Integer.valueOf(112));
      paramKey = new String(bytes);
      userId = DeviceUtils.getMetaData(appContext, paramKey + HexDecryptUtils.decrypt(new byte[] {}, 175));
    }
    return TextUtils.isEmpty(userId) ? Base64DecryptUtils.decrypt(new byte[] {}, 92) : userId;
  }

  public static String buildUrl(Context context, boolean onlyCN, String baseApi, String apiPath)
  {
    // appContext has to be set before selectHost, because the metadata read and the asset lookup
    // both go through it.
    appContext = context;
    baseUrl = selectHost(onlyCN);
    return composeUrl(context, baseApi, apiPath);
  }

  // Undoes a chained XOR: each byte was XORed with its predecessor, the first one with the key
  public static byte[] xorDecode(byte[] data, Integer key) {
    if (data.length == 0) {
      return data; // the hidden bytes are emptied here: nothing to undo
    }
    // Walking backwards lets each byte be XORed with its neighbour's still-encoded value. Example:
    // encoded {0x12, 0x35} with key 0x10 gives 0x35^0x12 = 0x27, then 0x12^0x10 = 0x02, so the
    // result is {0x02, 0x27}.
    for (int i = data.length - 1; i > 0; --i) {
      data[i] = (byte)(data[i] ^ data[(i - 1)]);
    }
    data[0] = (byte)(data[0] ^ key.intValue());
    return data;
  }

  /**
   * Returns a pair of (domestic, foreign) host strings. It returns null when the asset is absent,
   * when its decoded text is empty, or when parsing or decryption throws. getStoredId is called
   * three times here, and each call reads the metadata again.
   */
  public static Pair<String, String> fetchKeyPair() {
    String id = getStoredId();
    String paramFileName = Base64DecryptUtils.decrypt(new byte[] {}, 218);
    String salt = id + paramFileName;
    // The asset file name is the hash of the id joined with a suffix, so a different stored id
    // looks for a different file.
    String fileName = HashUtil.hashString(salt);
    String pairName = Base64DecryptUtils.decrypt(new byte[] {}, 49);
    pairName = pairName + getStoredId();
    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[] {}, 230), pairName);
    String pairNameHash = HexDecryptUtils.decrypt(new byte[] {}, 201);
    pairNameHash = pairNameHash + fileName;
    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 5), pairNameHash);

    if (!hasAsset(fileName)) {
      Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[] {}, 225), HexDecryptUtils.decrypt(new byte[] {}, 80));
      return null;
    }

    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 106), Base64DecryptUtils.decrypt(new byte[] {}, 229));
    String assets = StringCodec.decodeString(readAsset(fileName));
    if (TextUtils.isEmpty(assets)) {
      Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 24), Base64DecryptUtils.decrypt(new byte[] {}, 213));
      return null;
    }

    try {
      JSONObject jsonObject = new JSONObject(assets);

      String domesticEncoded = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 202), "");
      String crossEncoded = jsonObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 127), "");

      // The AES key is a hash of one JSON field, a separator and the id joined together, so the
      // key changes whenever the id does.
      String combined = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 65), "") + 
        HexDecryptUtils.decrypt(new byte[] {}, 213) + 
        getStoredId();
      combined = HashUtil.hashString(combined);
      // If either AesUtils call throws, control lands in the catch below and the whole pair is
      // dropped.
      String foreignPair = AesUtils.decryptFromBase64(crossEncoded, combined);
      domesticEncoded = AesUtils.decryptFromBase64(domesticEncoded, combined);

      Pair pair = new Pair(domesticEncoded, foreignPair);

      return pair;
    } catch (Exception e) {
      Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[] {}, 91), HexDecryptUtils.decrypt(new byte[] {}, 59));
      e.printStackTrace();
    }return null;
  }

  /**
   * Compares only the top-level names in the assets folder against the trimmed argument. A listing
   * failure yields false, and so does a null path, because its NullPointerException is caught by
   * the second handler.
   */
  public static boolean hasAsset(String path) {
    AssetManager assetManager = appContext.getAssets();
    try {
      String[] arr = assetManager.list("");
      for (int i = 0; i < arr.length; ++i)
        if (arr[i].equals(path.trim()))
          return true;
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Example: with allowForeign true, a country that differs from the compared code and an empty
   * foreignOverride, isForeign becomes true. The asset pair is then loaded if needed, and
   * foreignValue is returned when non-empty, otherwise the built-in foreign default. With
   * allowForeign false the domestic side is always used.
   */
  public static String selectHost(boolean allowForeign) {
    Locale locale = Locale.getDefault();
    // getCountry returns the region code, so lang holds a country and not a language.
    String lang = locale.getCountry();

    boolean isForeign = false;

    String url = Base64DecryptUtils.decrypt(new byte[] {}, 195);

    if ((allowForeign) && (!Base64DecryptUtils.decrypt(new byte[] {}, 85).equals(lang))) {
      isForeign = true;
      url = HexDecryptUtils.decrypt(new byte[] {}, 23);
    }

    if ((!TextUtils.isEmpty(foreignOverride)) && (isForeign))
      url = foreignOverride;
    else if ((!TextUtils.isEmpty(domesticOverride)) && (!isForeign)) {
      url = domesticOverride;
    } else {
      // The asset is read only when the override for the chosen side is empty, so an override set
      // for the other side does not stop loading.
      if (!pairLoaded) {
        Pair pair = fetchKeyPair();
        if (pair != null) {
          pairLoaded = true;
          domesticValue = (String)pair.first;
          foreignValue = (String)pair.second;
          String paramPair = HexDecryptUtils.decrypt(new byte[] {}, 194);
          String pstr = domesticValue + HexDecryptUtils.decrypt(new byte[] {}, 69) + foreignValue;
          paramPair = paramPair + pstr;
          Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 156), paramPair);
        }
      }
      if ((!TextUtils.isEmpty(foreignValue)) && (isForeign))
        url = foreignValue;
      else if ((!TextUtils.isEmpty(domesticValue)) && (!isForeign)) {
        url = domesticValue;
      }
    }

    return url;
  }

  /**
   * Returns an empty string when mgr is empty. Otherwise cmd gets a prefix if it lacks it, and mgr
   * gets a suffix if it lacks it. The result is a leading string, then mgr, then baseUrl, then
   * cmd, with mgr coming before baseUrl.
   */
  public static String composeUrl(Context context, String mgr, String cmd)
  {
    String url = "";
    if (TextUtils.isEmpty(mgr)) {
      Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 135), HexDecryptUtils.decrypt(new byte[] {}, 41));
      return url;
    }

    if (!TextUtils.isEmpty(cmd)) {
      if (!cmd.startsWith(Base64DecryptUtils.decrypt(new byte[] {}, 110))) {
        cmd = HexDecryptUtils.decrypt(new byte[] {}, 89) + cmd;
      }
    }
    if (!mgr.endsWith(Base64DecryptUtils.decrypt(new byte[] {}, 113))) {
      mgr = mgr + HexDecryptUtils.decrypt(new byte[] {}, 59);
    }
    if (baseUrl.endsWith(HexDecryptUtils.decrypt(new byte[] {}, 155))) {
      // In this branch the first character of cmd is dropped, and an empty cmd adds nothing.
      url = HexDecryptUtils.decrypt(new byte[] {}, 108) + mgr + baseUrl + (TextUtils.isEmpty(cmd) ? "" : cmd.substring(1, cmd.length()));
    }
    else {
      url = Base64DecryptUtils.decrypt(new byte[] {}, 207) + mgr + baseUrl + cmd;
    }

    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[] {}, 134), Base64DecryptUtils.decrypt(new byte[] {}, 154) + url);
    return url;
  }

  /**
   * Reads the asset into one buffer sized by available() and decodes it with the named charset.
   * Any exception yields an empty string.
   */
  public static String readAsset(String name) {
    String res = "";
    try {
      InputStream inputStream = appContext.getAssets().open(name);
      int size = inputStream.available();

      byte[] buffer = new byte[size];
      inputStream.read(buffer);

      res = new String(buffer, HexDecryptUtils.decrypt(new byte[] {}, 145));
      inputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }
}
