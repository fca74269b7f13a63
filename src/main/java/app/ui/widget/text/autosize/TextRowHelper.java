package app.ui.widget.text.autosize;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
    public static void addTextLines(String str, View view){
        if (view == null) { return; }
        if (!TextUtils.isEmpty(str) && str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
            str = str.replace(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 100));
        }
        if (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
            String[] split = str.split(HexDecryptUtils.decrypt(new byte[]{}, 246));
            if (split == null || split.length <= 0) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 245));
            } else {
                for (String str2 : split) {
                    appendText(str2, view);
                }
                return;
            }
        } else {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 147));
        }
        appendText(str, view);
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        justifiedTextView.setLineSpacing((float) dipToPx(context, 10.0f), 1.0f);
        justifiedTextView.setTextColor(-16777216);
        justifiedTextView.setTextSize(16.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

    public static void appendText(String str, View view) {
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView createTextView = createTextView(linearLayout.getContext());
            createTextView.setText(str);
            linearLayout.addView(createTextView);
        }
    }

    public static int dipToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
