/*
 * Parses a style entry with a style type, shape and text. For shape 2 only, it also reads a list
 * of colors and turns them into color ints.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 样式实体
 */
public class AdStyleInfo implements Serializable {

    // 样式类型
    private int style;

    private int shape;

    private String text;

    private int[] colors;


    public AdStyleInfo(JSONObject jsonObject) {
        style = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), jsonObject);
        shape = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 242), jsonObject);
        text = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 88), jsonObject);
        // Colors are read only for shape 2. For other shapes, or for an empty or missing list,
        // colors stays null unless setColors fills it.
        if (shape == 2) {
            List<String> colorStrList = JsonParserUtil.getStringArray(Base64DecryptUtils.decrypt(new byte[]{}, 168), jsonObject);
            if (colorStrList != null && !colorStrList.isEmpty()) {
                colors = new int[colorStrList.size()];
                int index = 0;
                for (String color : colorStrList) {
                    // Each string goes through ColorUtils.parseColor in list order, so colors[i]
                    // matches the i-th string.
                    colors[index++] = ColorUtils.parseColor(color);
                }
            }
        }
    }


    public int[] getColors() {
        return colors;
    }


    public int getShape() {
        return shape;
    }


    public int getStyle() {
        return style;
    }


    public String getText() {
        return text;
    }

    /**
     * Replaces the parsed array outright; the array passed in is stored, not copied.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
