/*
 * Holds the descriptive details of an app tied to an ad: its name, developer, version, package,
 * and two lists of permission and privacy names. The JSON constructor fills every field once
 * through JsonParserUtil, each under a key returned by Base64DecryptUtils or HexDecryptUtils, and
 * the getters then read the values back unchanged. toString joins the four text fields with pieces
 * from the same decrypt helpers.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {
   private String versionName;
   private String packageName;
   private String appName;
   private String developer;
   /**
    * Both lists start as empty ArrayLists, but the JSON constructor replaces them with whatever
    * getStringArray returns. The getters hand out that list object itself, so callers share it
    * with this instance.
    */
   private List<String> permissionNames = new ArrayList<>();
   private List<String> privacyNames = new ArrayList<>();

   public String getPackageName() {
      return this.packageName;
   }

   public List<String> getPrivacyNames() {
      return this.privacyNames;
   }

   public List<String> getPermissionNames() {
      return this.permissionNames;
   }

   public String getVersionName() {
      return this.versionName;
   }

   public String getDeveloper() {
      return this.developer;
   }

   public String getAppName() {
      return this.appName;
   }

   @Override
   public String toString() {
      return HexDecryptUtils.decrypt(new byte[]{}, 137) + this.appName + "'" + HexDecryptUtils.decrypt(new byte[]{}, 6) + this.developer + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 96) + this.versionName + "'" + HexDecryptUtils.decrypt(new byte[]{}, 219) + this.packageName + "'}";
   }

   public AdAppInfo(JSONObject json) {
      this.appName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 227), json);
      this.developer = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 239), json);
      this.versionName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 204), json);
      this.packageName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 143), json);
      this.permissionNames = JsonParserUtil.getStringArray(Base64DecryptUtils.decrypt(new byte[]{}, 161), json);
      this.privacyNames = JsonParserUtil.getStringArray(Base64DecryptUtils.decrypt(new byte[]{}, 71), json);
   }
}
