/*
 * Parses an app promotion record from JSON: name, package, version code, file size, minimum SDK,
 * icon, summary, download link and priority. The constructor fills every field in one pass through
 * JsonParserUtil, and the class exposes only getters, so instances are read-only after parsing.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdPromotionInfo implements Serializable {
   private String appPackage;
   private int fileSize;
   private String appName;
   private int versionCode;
   /**
    * Read with an explicit third argument of 0, unlike the other int fields, which use the
    * two-argument getInt.
    */
   private int priority;
   private String summary;
   private String iconUrl;
   private String downloadUrl;
   private int minSdk;

   public String getSummary() {
      return this.summary;
   }

   public int getVersionCode() {
      return this.versionCode;
   }

   public int getMinSdk() {
      return this.minSdk;
   }

   public String getDownloadUrl() {
      return this.downloadUrl;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public int getPriority() {
      return this.priority;
   }

   public String getAppName() {
      return this.appName;
   }

   public String getAppPackage() {
      return this.appPackage;
   }

   public int getFileSize() {
      return this.fileSize;
   }

   /**
    * Each value is read once, in the order the assignments appear. Nothing is checked afterwards,
    * so empty strings or zero numbers are stored exactly as JsonParserUtil returns them.
    */
   public AdPromotionInfo(JSONObject json) {
      this.appName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 211), json);
      this.appPackage = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 3), json);
      this.versionCode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 195), json);
      JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 185), json);
      JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 191), json);
      this.fileSize = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 226), json);
      this.minSdk = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 150), json);
      this.iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 215), json);
      this.summary = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 171), json);
      this.downloadUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 6), json);
      this.priority = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 143), json, 0);
   }
}
