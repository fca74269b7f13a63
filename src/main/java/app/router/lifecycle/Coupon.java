/*
 * Holds one coupon twice: as typed fields and as a key/value map that toString turns into JSON.
 * One constructor fills the map from its arguments. The other reads the fields back out of such a
 * map. Both end with buildLabel, which derives a display label from state, category and type and
 * writes it into the map. Every map key is a string produced at runtime by the decrypt helpers, so
 * a reader and a writer agree only when they use the same helper and seed.
 */
package app.router.lifecycle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.adapter.AdSlot2;

public class Coupon {
    public String label;
    /**
     * Stored as an int rather than a boolean; the first constructor sets 0 when its enabled
     * argument is true and 1 when it is false.
     */
    public int enabled = 1;
    public String title;
    public String subtitle;
    public String cdKey;
    public String validUntil;
    public String type;
    public int state;
    public int amount;
    public int category;
    public int index;
    public String extra;
    /**
     * Mirrors the fields for serialization; the map constructor replaces this default map with the
     * caller's.
     */
    public Map<String,Object> data = new HashMap<>();

    public Coupon(String title, int index,String subtitle, String cdKey, String validUntil, String type, int state, int amount, int category,String extra,boolean enabled){
        this.title = title;
        this.index = index;
        this.subtitle = subtitle;
        this.cdKey = cdKey;
        this.validUntil = validUntil;
        this.type = type;
        this.state = state;
        this.amount = amount;
        this.category = category;
        this.extra = extra;
        // Example: passing enabled = true stores 0 in the field and in the map; passing false
        // stores 1.
        this.enabled = enabled?0:1;
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},116),title);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},251),index);
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},187),subtitle);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},88),cdKey);
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},118),validUntil);
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},119),type);
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},75),state);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},168),amount);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},29),category);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},232),extra);
        data.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},232),this.enabled);
        // Runs last so the label is computed from fields that are already assigned.
        buildLabel();
    }

    /**
     * Keeps the caller's map by reference rather than copying it, so the label that buildLabel
     * puts at the end is written into that same map.
     */
    public Coupon(Map<String,Object> data){
        this.data = data;
        this.title = (String) this.data.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},111));
        // Unboxing casts need every int entry present and holding an Integer; a missing key throws
        // NullPointerException and a value of another type throws ClassCastException.
        this.index = (int) this.data.get(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},58));
        this.subtitle = (String) this.data.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},100));
        this.cdKey = (String) this.data.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},217));
        this.validUntil = (String) this.data.get(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},242));
        this.type = (String) this.data.get(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},77));
        this.state = (int)this.data.get( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},203));
        this.amount = (int)this.data.get( com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},29));
        this.category = (int)this.data.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},135));
        this.extra = (String) this.data.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},133));
        // Read as Integer, so whatever the first constructor stored for enabled must come back as
        // an Integer here.
        this.enabled = (Integer) this.data.get(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},24));
        buildLabel();
    }

    public String getValidUntil() {
        return validUntil;
    }

    public int getAmount() {
        return amount;
    }    public void buildLabel(){
        // The label is only rebuilt for state 0; for any other state the field keeps its prior
        // value, which is null on a freshly built coupon, and that value is still written to the
        // map below.
        if(state == 0){
            // The base text depends only on whether category equals the ad slot's primary
            // category; every other category gets the second text.
            if(category == AdSlot2.PRIMARY_CATEGORY){
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},54);
            }else{
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},52);
            }
            // Each recognised type wraps the base text in its own prefix and suffix; an unmatched
            // type leaves the base text unchanged. Type must not be null while state is 0, or
            // equals throws.
            if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},163))){
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},1) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},201);
            }else if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},22))){
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},42) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},136);
            }else if(type.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},229))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},115) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},229);
            }else if(type.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},191))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},85) + label + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},0);
            }else if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},71))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},155) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},160);
            }else if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},91))){
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},208) + label + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},91);
            }else if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},211))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},65) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},151);
            }else if(type.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},152))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},118) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},164);
            }else if(type.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},18))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},242) + label + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},88);
            }else if(type.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},36))){
                label = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},54) + label + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},43);
            }else if(type.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},125))){
                label = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},233) + label + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},80);
            }
        }
        // Runs for every state, so the map always carries the current label field.
        data.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},24),label);
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    /**
     * Changes only the field; the map, and therefore toString, keeps the label from the last
     * buildLabel call.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getCdKey() {
        return cdKey;
    }

    public String getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public String toString(){
        // Serializes the map rather than the fields, so field changes made after construction
        // without a matching map update do not appear.
        return new JSONObject(data).toString();
    }
}
