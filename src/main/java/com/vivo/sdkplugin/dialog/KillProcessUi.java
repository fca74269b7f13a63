/*
 * Shows a dialog with a single button whose only action ends the current process. showDialog
 * passes one entry of the host parameters to KillProcessDialog as its message. The dialog falls
 * back to a fixed text when that entry is null or empty. checkState always reports true without
 * asking the parent, and getDialogType returns 1, the same value PayDialogPlugin returns.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ui.ActivityInfo2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class KillProcessUi extends ActivityInfo2 {
    public KillProcessUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        LOG.d(HexDecryptUtils.decrypt(new byte[0], 52), HexDecryptUtils.decrypt(new byte[0], 204));
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The message is read from params under a decoded key; a missing key yields null, which
        // initViews replaces with the default text.
        new KillProcessDialog(this.activity, this.params.get(Base64DecryptUtils.decrypt(new byte[0], 93))).show();
    }

    @Override
    public boolean checkState() {
        // Logs and returns true unconditionally, skipping the parent's check.
        LOG.d(Base64DecryptUtils.decrypt(new byte[0], 214), Base64DecryptUtils.decrypt(new byte[0], 171));
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class KillProcessDialog extends BaseTipDialog {
        public String message;

        public KillProcessDialog(Context context, String message) {
            super(context);
            this.message = message;
            initViews();
        }

        @Override // com.vivo.sdkplugin.dialog.BaseTipDialog
        public void createContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout dialogLayout = new DialogLayout(this.context, DialogLayout.Style.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.layout = dialogLayout;
        }

        public void initViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[0], 175));
            // TextUtils.isEmpty treats null and the empty string alike, so both get the default
            // text.
            if (TextUtils.isEmpty(this.message)) {
                this.message = Base64DecryptUtils.decrypt(new byte[0], 115);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Adds only left padding of 16 dp converted to pixels, for example 32 px at a
                // density of 2.0. The instanceof check also skips a null content view.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(HexDecryptUtils.decrypt(new byte[0], 132)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No result is reported and the dialog is not closed before this call.
                    Helpers.killCurrentProcess();
                }
            });
        }

        // back key is ignored; the dialog can only be left through its button
        @Override // android.app.Dialog
        public void onBackPressed() {
        }
    }
}
