/*
 * Fills a LinearLayout with one justified text row per line of a string. addTextLines first
 * replaces a substring when the text contains a given pattern. If a marker is present, it then
 * splits on a separator and hands each piece to appendText; otherwise the whole text goes to
 * appendText as one row. appendText builds each row with createTextView and adds it only when the
 * target is a LinearLayout, so any other view is left unchanged.
 */
package app.ui.widget.text.autosize;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.zendevex.JustifiedTextView;

import app.util.Logger;

/******************************************************/
// text row helper
/*****************************************************/
public class TextRowHelper {
    /**
     * A null view returns at once. The split branch returns after its loop, so the single
     * appendText at the end runs only when no marker is found or the split gives no pieces.
     */
    public static void addTextLines(String text, View view){
        if (view == null) { return; }
        if (!TextUtils.isEmpty(text) && text.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
            text = text.replace(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 100));
        }
        if (text.contains(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
            String[] split = text.split(HexDecryptUtils.decrypt(new byte[]{}, 246));
            if (split == null || split.length <= 0) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 245));
            } else {
                for (String line : split) {
                    appendText(line, view);
                }
                return;
            }
        } else {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 147));
        }
        appendText(text, view);
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // Adds 10dp, converted to pixels, to the normal line height. The single-argument
        // setTextSize treats 16 as sp, while the top margin of 4 is raw pixels.
        justifiedTextView.setLineSpacing((float) dipToPx(context, 10.0f), 1.0f);
        justifiedTextView.setTextColor(Color.BLACK);
        justifiedTextView.setTextSize(16.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

    public static void appendText(String text, View view) {
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView createTextView = createTextView(linearLayout.getContext());
            createTextView.setText(text);
            linearLayout.addView(createTextView);
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel. Example: 10dip at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
