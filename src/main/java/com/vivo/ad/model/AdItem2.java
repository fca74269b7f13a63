/*
 * Describes one ad slot: a title, an integer adType, up to three AdSizeConfig materials, an
 * AdDisplayConfig and a priority. It is built from JSON or piece by piece through setters. The
 * static type predicates sort adType codes into overlapping interactive, video, end-card and image
 * groups, and the instance predicates apply them to this item. isValid checks the title together
 * with the materials each type needs, so it should be called after all parts are set.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItem2 implements Serializable {
   private AdSizeConfig primaryMaterial;
   private AdSizeConfig tertiaryMaterial;
   /**
    * Starts at -1, which no type predicate and no isValid case accepts, so an item without a type
    * counts as invalid and unclassified.
    */
   private int adType = -1;
   private AdSizeConfig secondaryMaterial;
   private int priority;
   private String title;
   private AdDisplayConfig sizeConfig;

   public void setTitle(String title) {
      this.title = title;
   }

   public AdSizeConfig getPrimaryMaterial() {
      return this.primaryMaterial;
   }

   public AdSizeConfig getSecondaryMaterial() {
      return this.secondaryMaterial;
   }

   public int getPriority() {
      return this.priority;
   }

   public void setAdType(int adType) {
      this.adType = adType;
   }

   public AdDisplayConfig getSizeConfig() {
      return this.sizeConfig;
   }

   public int getAdType() {
      return this.adType;
   }

   public String getTitle() {
      return this.title;
   }

   public boolean isInteractive() {
      return isInteractiveType(this.adType);
   }

   public boolean isVideo() {
      return isVideoType(this.adType);
   }

   public boolean isEndCard() {
      return isEndCardType(this.adType);
   }

   public boolean isImage() {
      return isImageType(this.adType);
   }

   /**
    * A null or empty title fails at once. Types 0, 4 and 7 need primary and secondary materials
    * that both pass isSizeValid. Types 1 and 2 need a size-valid primary plus any non-null
    * tertiary. Types 3, 5, 6 and 9 need only a size-valid primary. Any other type, including -1
    * and 8, falls through to false. For example, type 2 with a valid primary but no tertiary
    * returns false.
    */
   public boolean isValid() {
      if (!TextUtils.isEmpty(this.title)) {
         switch(this.adType) {
         case 0:
         case 4:
         case 7:
            if (this.primaryMaterial != null && this.primaryMaterial.isSizeValid()) {
               if (this.secondaryMaterial != null && this.secondaryMaterial.isSizeValid()) {
                  return true;
               }
            }
            break;
         case 1:
         case 2:
            if (this.primaryMaterial != null && this.primaryMaterial.isSizeValid()) {
               if (this.tertiaryMaterial != null) {
                  return true;
               }
            }
            break;
         case 3:
         case 5:
            if (this.primaryMaterial != null && this.primaryMaterial.isSizeValid()) {
               return true;
            }
            break;
         case 6:
            if (this.primaryMaterial != null && this.primaryMaterial.isSizeValid()) {
               return true;
            }
            break;
         case 9:
            if (this.primaryMaterial != null && this.primaryMaterial.isSizeValid()) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public boolean isSpecialType() {
      return this.adType == 6;
   }

   public void setSecondaryMaterial(AdSizeConfig secondaryMaterial) {
      this.secondaryMaterial = secondaryMaterial;
   }

   public AdSizeConfig getTertiaryMaterial() {
      return this.tertiaryMaterial;
   }

   public void setSizeConfig(AdDisplayConfig sizeConfig) {
      this.sizeConfig = sizeConfig;
   }

   /**
    * The groups overlap: types 4 and 7 are both interactive and end cards, and type 9 is both
    * interactive and an image. Type 6 belongs to none of these groups and is matched only by
    * isSpecialType.
    */
   public static boolean isInteractiveType(int type) {
      return type == 0 || type == 4 || type == 7 || type == 9;
   }

   public static boolean isVideoType(int type) {
      return type == 5;
   }

   public static boolean isEndCardType(int type) {
      return type == 3 || type == 4 || type == 7;
   }

   public static boolean isImageType(int type) {
      return type == 1 || type == 2 || type == 9;
   }

   public AdItem2() {
   }

   /**
    * Each nested object is wrapped only when present, so missing materials or a missing display
    * config stay null. Callers of those getters must therefore handle null.
    */
   public AdItem2(JSONObject itemJson) {
      this.title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148), itemJson);
      this.adType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 29), itemJson, -1);
      JSONObject object = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 254), itemJson);
      if (object != null) {
         this.primaryMaterial = new AdSizeConfig(object);
      }

      object = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 181), itemJson);
      if (object != null) {
         this.secondaryMaterial = new AdSizeConfig(object);
      }

      object = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 66), itemJson);
      if (object != null) {
         this.tertiaryMaterial = new AdSizeConfig(object);
      }

      object = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 237), itemJson);
      if (object != null) {
         this.sizeConfig = new AdDisplayConfig(object);
      }

      this.priority = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 43), itemJson);
   }
}
