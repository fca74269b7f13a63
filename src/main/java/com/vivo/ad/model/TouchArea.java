/*
 * Describes a touch region with a width, a height, a distance range and an enabled flag, built
 * either from an AdItem2 or from explicit values. isValid needs the flag set and both dimensions
 * positive.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TouchArea {
   private double height;
   private double width;
   private double maxDistance;
   private double minDistance;

   private boolean enabled;

   /**
    * enabled comes from isEndCard, so only types 3, 4 and 7 enable it. minDistance takes the
    * display config's startScale and maxDistance takes its translateX. A null item or config
    * leaves these fields at 0 and false. Width and height always start at 0 here, so isValid stays
    * false until both setters receive positive values.
    */
   public TouchArea(AdItem2 item2) {
      if (item2 != null) {
         this.enabled = item2.isEndCard();
         AdDisplayConfig sizeConfig = item2.getSizeConfig();
         if (sizeConfig != null) {
            this.minDistance = sizeConfig.getStartScale();
            this.maxDistance = sizeConfig.getTranslateX();
         }
      }
   }

   public void setWidth(double width) {
      this.width = width;
   }

   public void setHeight(double height) {
      this.height = height;
   }

   public double getWidth() {
      return this.width;
   }

   public double getHeight() {
      return this.height;
   }

   public boolean isValid() {
      return this.enabled && this.width > 0.0D && this.height > 0.0D;
   }

   @Override
   public String toString() {
      return Base64DecryptUtils.decrypt(new byte[]{}, 100) + this.enabled + HexDecryptUtils.decrypt(new byte[]{}, 217) + this.width + HexDecryptUtils.decrypt(new byte[]{}, 42) + this.height + HexDecryptUtils.decrypt(new byte[]{}, 106) + this.minDistance + Base64DecryptUtils.decrypt(new byte[]{}, 184) + this.maxDistance + "}";
   }

   public double getMinDistance() {
      return this.minDistance;
   }

   public double getMaxDistance() {
      return this.maxDistance;
   }

   public TouchArea(boolean enabled, double minDistance, double maxDistance, double width, double height) {
      this.enabled = enabled;
      this.minDistance = minDistance;
      this.maxDistance = maxDistance;
      this.width = width;
      this.height = height;
   }
}
