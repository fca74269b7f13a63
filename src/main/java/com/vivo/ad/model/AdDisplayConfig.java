/*
 * Holds the timing, scale, offset and margin numbers used to show an ad. Both constructors start
 * from the same values: the no-arg one sets them as literals, and the JSON one passes them as the
 * third argument of each JsonParserUtil read. Setters let callers adjust each field later. ratio
 * only affects the two scaled translate getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {
   private float translateY;
   private float translateX;
   private float marginLeft;
   private long showDelay;
   private float marginTop;
   private float startScale;
   private long showDuration;
   /**
    * Multiplier for translateX and translateY. Any value below 0.01 turns scaling off, including
    * the 0 that the JSON constructor leaves in place.
    */
   private float ratio;
   public AdDisplayConfig() {
      this.showDelay = 500L;
      this.showDuration = 100L;
      this.startScale = 15.0F;
      this.translateX = 10.0F;
      this.translateY = 10.0F;
      this.marginLeft = 5.0F;
      this.marginTop = 5.0F;
      this.ratio = 0.0F;
   }

   public float getStartScale() {
      return this.startScale;
   }

   public void setShowDuration(long showDuration) {
      this.showDuration = showDuration;
   }

   public long getShowDelay() {
      return this.showDelay;
   }

   public void setRatio(float ratio) {
      this.ratio = ratio;
   }

   /**
    * A ratio of 2.0 with translateX 10 returns 20. A ratio of 0.005 counts as unset and returns 10
    * unchanged, and negative ratios also fall below 0.01 and return the plain value.
    */
   public float getScaledTranslateX() {
      return (double)this.ratio < 0.01D ? this.translateX : this.translateX * this.ratio;
   }

   public float getTranslateY() {
      return this.translateY;
   }

   public float getTranslateX() {
      return this.translateX;
   }

   public float getMarginTop() {
      return this.marginTop;
   }

   public long getShowDuration() {
      return this.showDuration;
   }

   public void setShowDelay(long showDelay) {
      this.showDelay = showDelay;
   }

   public void setMarginLeft(float marginLeft) {
      this.marginLeft = marginLeft;
   }

   public void setTranslateY(float translateY) {
      this.translateY = translateY;
   }

   /**
    * Mirrors getScaledTranslateX for the vertical offset, using the same 0.01 cutoff on ratio.
    */
   public float getScaledTranslateY() {
      return (double)this.ratio < 0.01D ? this.translateY : this.translateY * this.ratio;
   }

   public void setMarginTop(float marginTop) {
      this.marginTop = marginTop;
   }

   public void setStartScale(float startScale) {
      this.startScale = startScale;
   }

   public float getMarginLeft() {
      return this.marginLeft;
   }

   public void setTranslateX(float translateX) {
      this.translateX = translateX;
   }

   /**
    * Never sets ratio, so it keeps the field's default 0 until setRatio is called. The scaled
    * getters therefore return the raw offsets for a freshly parsed config.
    */
   public AdDisplayConfig(JSONObject object) {
      this.showDelay = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 41), object, 500L);
      this.showDuration = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 135), object, 100L);
      this.startScale = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 249), object, 15.0F);
      this.translateX = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 17), object, 10.0F);
      this.translateY = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 124), object, 10.0F);
      this.marginLeft = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 130), object, 5.0F);
      this.marginTop = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 100), object, 5.0F);
   }
}
