package app.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.consent.ConsentManager;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float width, float height, int contentResId, int styleResId) {
        super(context, styleResId);
        setContentView(contentResId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ConsentManager.dpToPx(context, width);
        // negative heights are layout constants and are used unconverted
        if (height < 0.0f) {
            params.height = (int) height;
        } else {
            params.height = ConsentManager.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
