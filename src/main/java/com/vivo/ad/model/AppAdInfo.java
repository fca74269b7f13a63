/*
 * Turns one app-ad JSON object into typed fields and exposes them through getters. The
 * AdDetailInfo constructor first reads its own fields from the same object. This constructor then
 * reads the rest, using JsonParserUtil defaults for missing keys. Every field is set once in the
 * constructor. The permissions array becomes a list of Permission objects, built one entry at a
 * time. Every JSON key except those for the first eight fields is produced at run time by the
 * decrypt helpers rather than written as a literal.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAdInfo extends AdDetailInfo
{
  private String appName;
  private String category;
  private int count;
  private String deepLink;
  private String description;
  private String downloadUrl;
  private int enabledFlag;
  private int exclusive;
  private int flags;
  private String hash;
  private String iconUrl2;
  private List<Permission> permissions;
  private int priority;
  private int rank = -1;
  private float ratio;
  private String source;
  private int status;
  private String summary;
  private long timeStamp;
  private String title;
  private String title2;
  private String webUrl;
  private long appId;
  private int openMode;
  private String appPackage;
  private String channelInfo;
  private String thirdPartyParams;
  private long size;
  private float score;
  private String downloadCount;

  /**
   * Calls super(json) first so the base fields are parsed before this class's. adSource only
   * chooses the default for flags.
   */
  public AppAdInfo(JSONObject json, int adSource)
  {
    super(json);
    this.appId = JsonParserUtil.getLong("appId", json);
    this.openMode = JsonParserUtil.getInt("openMode", json);
    this.appPackage = JsonParserUtil.getString("appPackage", json);
    this.channelInfo = JsonParserUtil.getString("channelInfo", json);
    this.thirdPartyParams = JsonParserUtil.getString("thirdPartyParams", json);
    this.size = JsonParserUtil.getLong("size", json);
    // A missing score becomes -1.0, so callers must treat negative values as "no rating" rather
    // than as a real score.
    this.score = JsonParserUtil.getFloat("score", json, -1.0F);
    this.downloadCount = JsonParserUtil.getString("downloadCount", json);
    // From here on, each key comes from a decrypt call. To change which JSON key feeds a field,
    // change that call's arguments, not the field name.
    this.category = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 24), json);
    this.timeStamp = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[0], 35), json);
    this.priority = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 58), json);
    this.deepLink = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 58), json);
    this.appName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 146), json);
    // value is read but not kept
    JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 121), json);
    this.iconUrl2 = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 82), json);
    // default flags depend on the given type
    int defaultFlags = adSource == 2 ? 127 : 511;
    // The default applies only when the key is absent. For example, adSource 2 with no key gives
    // flags 127, and any other adSource gives 511. A key present in the JSON always wins.
    this.flags = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 56), json, defaultFlags);
    this.ratio = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[0], 158), json, 0.0F);
    this.webUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 63), json);
    this.status = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 55), json);
    this.source = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 214), json);
    // Passing -1 keeps the same value as the field initializer, so a missing rank still reads as
    // -1.
    this.rank = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 227), json, -1);
    this.count = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 63), json, 0);
    this.enabledFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 167), json, 0);
    this.downloadUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 175), json);
    this.title2 = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 126), json);
    this.description = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 129), json);
    this.hash = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 156), json);
    this.title = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 49), json);
    this.summary = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 53), json);
    // The list is created before the array is looked up, so getPermissions returns an empty list,
    // not null, when the array is absent.
    this.permissions = new ArrayList();
    JSONArray permissionArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[0], 200), json);
    // getJSONArray can give null here, and the null check avoids calling length() on it.
    if (permissionArray != null)
    {
      for (int i = 0; i < permissionArray.length(); i++)
      {
        try
        {
          // A failing entry is dropped, so the list can be shorter than the JSON array and its
          // positions need not match.
          this.permissions.add(new Permission(permissionArray.getJSONObject(i)));
        }
        catch (Exception e)
        {
          // malformed entries are skipped
        }
      }
    }
    // Defaults to 0, which isExclusive reads as false.
    this.exclusive = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 33), json, 0);
  }

  /**
   * Returns the string stored in the category field. getWebAppPackage returns the same value.
   */
  public String getPackageName()
  {
    return this.category;
  }

  /** The package of the app a web ad belongs to. */
  public String getWebAppPackage()
  {
    return getPackageName();
  }

  /** The app's download size in bytes. */
  public long getSize()
  {
    return this.size;
  }

  /** The app's store rating, -1 when it has none. */
  public float getScore()
  {
    return this.score;
  }

  public String getDownloadCount()
  {
    return this.downloadCount;
  }

  public int getCount()
  {
    return this.count;
  }

  public String getDeepLink()
  {
    return this.deepLink;
  }

  /**
   * Returns the description field, read from its own decrypted key.
   */
  public String getDescription2()
  {
    return this.description;
  }

  public String getDownloadUrl()
  {
    return this.downloadUrl;
  }

  public int getFlags()
  {
    return this.flags;
  }

  public String getHash()
  {
    return this.hash;
  }

  public int getRank()
  {
    return this.rank;
  }

  /**
   * Returns the list itself, not a copy, so a caller that changes it changes this object's state.
   */
  public List<Permission> getPermissions()
  {
    return this.permissions;
  }

  public float getRatio()
  {
    return this.ratio;
  }

  public String getSource()
  {
    return this.source;
  }

  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  public String getTitle2()
  {
    return this.title2;
  }

  public String getWebUrl()
  {
    return this.webUrl;
  }

  /**
   * Replaces the base class's title with the one this constructor parsed.
   */
  @Override
  public String getTitle()
  {
    return this.title;
  }

  public String getAppName()
  {
    return this.appName;
  }

  @Override
  public String toString()
  {
    // Joins run-time-produced label pieces with a subset of fields and ends with getBaseString()
    // from the base class. Size, score, permissions, hash and several other fields are left out.
    return HexDecryptUtils.decrypt(new byte[0], 85) + this.category + '\'' + HexDecryptUtils.decrypt(new byte[0], 199) + this.timeStamp + Base64DecryptUtils.decrypt(new byte[0], 119) + this.priority + HexDecryptUtils.decrypt(new byte[0], 51) + this.appName + '\'' + HexDecryptUtils.decrypt(new byte[0], 207) + this.iconUrl2 + '\'' + HexDecryptUtils.decrypt(new byte[0], 82) + this.flags + HexDecryptUtils.decrypt(new byte[0], 70) + this.ratio + Base64DecryptUtils.decrypt(new byte[0], 2) + this.webUrl + Base64DecryptUtils.decrypt(new byte[0], 170) + this.status + Base64DecryptUtils.decrypt(new byte[0], 123) + this.source + HexDecryptUtils.decrypt(new byte[0], 159) + this.count + Base64DecryptUtils.decrypt(new byte[0], 140) + getBaseString() + '}';
  }

  public String getIconUrl2()
  {
    return this.iconUrl2;
  }

  public String getSummary()
  {
    return this.summary;
  }

  /**
   * Any nonzero value counts as enabled. For example, 2 gives true, and a missing key (default 0)
   * gives false.
   */
  public boolean isEnabled()
  {
    return this.enabledFlag != 0;
  }

  /**
   * Unlike isEnabled, only the exact value 1 counts. For example, 2 gives false.
   */
  public boolean isExclusive()
  {
    return this.exclusive == 1;
  }

  public long getAppId()
  {
    return this.appId;
  }

  /** The app store that opens the app's page. */
  public String getAppPackage()
  {
    return this.appPackage;
  }

  public String getChannelInfo()
  {
    return this.channelInfo;
  }

  public String getThirdPartyParams()
  {
    return this.thirdPartyParams;
  }

  /** 1: the app's page opens in the app store rather than through the click info. */
  public int getOpenMode()
  {
    // A missing key gives the getInt default, because no explicit fallback is passed.
    return this.openMode;
  }
}
