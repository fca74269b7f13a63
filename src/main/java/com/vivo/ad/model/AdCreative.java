/*
 * Models one ad creative parsed from JSON, keeping the raw JSON text alongside the title,
 * description, image and link fields, timing values and a shown counter. templateType picks which
 * stored fields getMainImageUrl and getClickUrl return. Callers can change templateType, along
 * with the clicked and visible flags, after construction.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdCreative implements Serializable {
   private String title;
   private String description;
   private String iconUrl;
   private String deepLinkUrl;
   private long duration;
   private String webUrl;
   private String buttonText;
   private int shownCount;
   private String imageUrl;
   private String logoUrl;
   private String rawJson;
   private int templateType;
   private boolean clicked;
   private boolean visible;
   private int displayTime;

   public String getButtonText() {
      return this.buttonText;
   }

   public String getLogoUrl() {
      return this.logoUrl;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   /**
    * Sets the count to 1 rather than adding to it, so repeated calls always return 1 whatever
    * value was parsed from JSON.
    */
   public int markShown() {
      this.shownCount = 1;
      return this.shownCount;
   }

   public String getRawJson() {
      return this.rawJson;
   }

   public int getTemplateType() {
      return this.templateType;
   }

   public String getTitle() {
      return this.title;
   }

   public String getDescription() {
      return this.description;
   }

   /**
    * Type 1 yields iconUrl, type 2 yields imageUrl, and any other type yields an empty string
    * rather than null; for example templateType 3 returns "".
    */
   public String getMainImageUrl() {
      if (this.templateType == 1) {
         return this.iconUrl;
      } else {
         return this.templateType == 2 ? this.imageUrl : "";
      }
   }

   /**
    * Uses the same mapping as getMainImageUrl: type 1 gives webUrl, type 2 gives deepLinkUrl, and
    * any other type gives an empty string.
    */
   public String getClickUrl() {
      if (this.templateType == 1) {
         return this.webUrl;
      } else {
         return this.templateType == 2 ? this.deepLinkUrl : "";
      }
   }

   public long getDuration() {
      return this.duration;
   }

   public int getDisplayTime() {
      return this.displayTime;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public boolean isClicked() {
      return this.clicked;
   }

   public void setTemplateType(int templateType) {
      this.templateType = templateType;
   }

   public void setClicked(boolean clicked) {
      this.clicked = clicked;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public AdCreative(JSONObject json) {
      // Assigns the defaults first: templateType 1, empty button text, not clicked and visible.
      // buttonText is then overwritten by the parse below, while templateType and the two flags
      // keep these values until a setter changes them.
      this.templateType = 1;
      this.buttonText = "";
      this.clicked = false;
      this.visible = true;
      // Captured before any field is read, so getRawJson returns the whole object, including keys
      // this class never reads.
      this.rawJson = json.toString();
      this.title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 87), json);
      this.description = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 138), json);
      this.iconUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 188), json);
      this.imageUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 210), json);
      this.duration = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 20), json, 0L);
      this.deepLinkUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 137), json);
      this.webUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 49), json);
      this.buttonText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 52), json);
      this.shownCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 4), json, 0);
      this.logoUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 84), json);
      this.displayTime = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 76), json, 5);
   }
}
