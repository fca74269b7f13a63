/*
 * A ranking entry parsed from JSON with an order, a weight and a label; instances sort by weight.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRank implements Comparable<AdRank>,Serializable {
   private int weight;
   private int order;
   private String label;

   public int getWeight() {
      return this.weight;
   }

   public int getOrder() {
      return this.order;
   }

   public String getLabel() {
      return this.label;
   }

   /**
    * Shows order, weight and label in that sequence, joined with pieces from HexDecryptUtils.
    */
   @Override
   public String toString() {
      return HexDecryptUtils.decrypt(new byte[]{}, 61) + this.order + HexDecryptUtils.decrypt(new byte[]{}, 233) + this.weight + "'" + HexDecryptUtils.decrypt(new byte[]{}, 118) + this.label + "'}";
   }

   @Override
   public int compareTo(AdRank adLabel) {
      return this.getWeight() - adLabel.getWeight();
   }

   public AdRank(JSONObject json) {
      this.order = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), json);
      this.weight = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 61), json);
      this.label = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 160), json);
   }
}
