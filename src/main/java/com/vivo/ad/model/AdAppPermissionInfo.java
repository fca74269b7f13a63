/*
 * Carries four text fields for an app's permission and privacy disclosure: a permission link, the
 * developer name, a description and a privacy link. Its only constructor reads each one from a
 * JSONObject through JsonParserUtil.getString, under keys from the decrypt helpers. The class has
 * getters but no setters, so the values stay as parsed.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAppPermissionInfo implements Serializable {
   private String permissionUrl;
   private String developerName;
   private String appDescription;
   private String privacyUrl;

   public String getAppDescription() {
      return this.appDescription;
   }

   public String getPrivacyUrl() {
      return this.privacyUrl;
   }

   public String getPermissionUrl() {
      return this.permissionUrl;
   }

   public String getDeveloperName() {
      return this.developerName;
   }

   public AdAppPermissionInfo(JSONObject json) {
      this.permissionUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 240), json);
      this.developerName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 12), json);
      this.appDescription = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 85), json);
      this.privacyUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 110), json);
   }
}
