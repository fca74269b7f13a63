/*
 * A named link parsed from a JSONObject: the constructor reads name and url as strings, and both
 * fields stay public and mutable afterwards.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAttachment implements Serializable {
   public String name;
   public String url;

   public AdAttachment(JSONObject json) {
      this.name = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 147), json);
      this.url = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 181), json);
   }
}
