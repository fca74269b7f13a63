/*
 * Shows a consent screen whose linked text opens policy dialogs, records agreement or refusal
 * through ConsentManager, and reports each user action to EventReporter. onCreate builds the
 * layout and decides which summary lines, age badge and decline button are visible, using
 * SplashConfig and the RemoteConfig status code. It tags the three buttons so that one onClick can
 * branch on the tag. Depending on the status code, closing or declining either ends consent at
 * once through closeDialog or opens a confirmation dialog from createMyDialog, which hides
 * rootView until it is answered. Agreeing from either screen marks consent, notifies the listener,
 * may schedule an age notice after 1500 ms, and finishes.
 */
package com.ralmevio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.config.xml.SplashConfig;
import app.consent.ConsentManager;
import app.consent.ui.SizedDialog;
import app.report.AdSdkManager;
import app.report.EventReporter;
import app.util.DensityUtils;
import app.telemetry.upload.RemoteConfig;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.MainHandler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**************************************************************************************
     ** Fields
     **************************************************************************************/

    private ImageView ageAppropriateTips;
    /**
     * Confirmation dialog created by showCancelDialog; its own button listeners read this field to
     * cancel it, so it must be assigned before any of them can run.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Age notice dialog built by showAgeDialog; only its cancel button closes it, because back and
     * outside touches are disabled.
     */
    private Dialog mLimitDialog;
    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 218);
    /**
     * Content root of the main screen. It is hidden while cancelDialog is up and made visible
     * again when the user leaves the confirmation without quitting.
     */
    private View rootView = null;
    /**
     * Holds the channel id copied in onCreate, and is passed to resolveTitle when the age badge is
     * tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent (default 0) and handed to every RemoteConfig policy dialog
     * opened from a link.
     */
    public int companyIndex = 0;
    /**************************************************************************************
     ** Methods
     **************************************************************************************/

    private void closeDialog() {
        // Stored consent is cleared before the optional listener hears onDisagree, so a listener
        // that queries ConsentManager already sees the refusal; the activity then finishes.
        ConsentManager.getInstance(this).clearAgreed();
        if (ConsentManager.getInstance(this).listener != null) {
            ConsentManager.getInstance(this).listener.onDisagree();
        }
        finish();
    }

    // the link colours are hidden strings, empty here: an empty one gives plain blue instead of failing the screen
    private static int linkColor(String color) {
        return TextUtils.isEmpty(color) ? Color.BLUE : Color.parseColor(color);
    }

    /**
     * Builds the confirmation dialog, 330 wide, with createSpannableString(1) as its body so the
     * links use the compact offsets. The title argument is not applied to any view. A null
     * listener leaves that button with no click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveBtn, String negativeBtn, View.OnClickListener listenerPositive, View.OnClickListener listenerNegative, View.OnClickListener closeListener) {
        Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.z3z, R.style.xwo);
        dialog.setContentView(R.layout.z3z);
        TextView tvContent = dialog.findViewById(R.id.mbe);
        Button tvPositive = dialog.findViewById(R.id.btn_positive);
        Button tvNegative = dialog.findViewById(R.id.btn_negative);
        ImageView closeIcon = (AppCompatImageView) dialog.findViewById(R.id.p_4);
        // Without LinkMovementMethod the ClickableSpans in the text would be drawn but would never
        // receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        tvPositive.setText(positiveBtn);
        tvNegative.setText(negativeBtn);
        if (listenerPositive != null) {
            tvPositive.setOnClickListener(listenerPositive);
        }
        if (listenerNegative != null) {
            tvNegative.setOnClickListener(listenerNegative);
        }
        if (closeListener != null) {
            closeIcon.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Chooses one of four string resources, by flag (0 for the main screen, 1 for the
     * confirmation) and by whether a custom title is set, then colours and links fixed character
     * ranges of it. The offsets are hard-coded, so each resource text must be at least as long as
     * the last span end, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(final int flag) {
        String customTitle = SplashConfig.getInstance().getCustomTitle();
        String protocolNumber = TextUtils.isEmpty(customTitle) ? getResources().getString(R.string.p43) : getResources().getString(R.string.dbq);
        int idx2 = 14;
        int idx3 = 21;
        int len3 = 8;
        int idx1 = 7;
        int range = 6;
        // Example: flag 0 gives links at [7,13), [14,20) and, with a custom title, [21,29). Flag 1
        // gives [2,6), [7,11) and [12,18).
        if (flag == 1) {
            idx1 = 2;
            idx2 = 7;
            idx3 = 12;
            len3 = 6;
            range = 4;
            protocolNumber = TextUtils.isEmpty(customTitle) ? getResources().getString(R.string.tqb) : getResources().getString(R.string.ir1);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(protocolNumber);
        // Without a custom title only two ranges are coloured, matching the two clickable spans.
        // With one, a third range from idx3 is coloured and later made clickable.
        if (TextUtils.isEmpty(customTitle)) {
            builder.setSpan(new ForegroundColorSpan(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 175))), idx1, idx1 + range, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 235))), idx2, idx2 + range, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 225))), idx1, idx1 + range, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 216))), idx2, idx2 + range, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 107))), idx3, idx3 + len3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first link reports an event and then opens the tertiary policy dialog for
        // companyIndex.
        builder.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 4));
                RemoteConfig.obtainInstance().showTertiaryDialog(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
            }

            // Sets the link colour and removes the default underline, overriding the look that
            // ClickableSpan would otherwise give.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 99)));
                ds.setUnderlineText(false);
            }
        }, idx1, idx1 + range, 0);
        // The second link opens the secondary dialog before reporting, the reverse of the first
        // link's order.
        builder.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                RemoteConfig.obtainInstance().showSecondaryDialog(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
                EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 55));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
                ds.setUnderlineText(false);
            }
        }, idx2, idx2 + range, 0);
        // A third link exists only with a custom title, so the idx3 and len3 values are unused
        // otherwise.
        if (!TextUtils.isEmpty(customTitle)) {
            builder.setSpan(new ClickableSpan() {
                public void onClick(View view) {
                    RemoteConfig.obtainInstance().showPrimaryDialog(AgreementDialogActivity.this, AgreementDialogActivity.this.companyIndex);
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 16));
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 136)));
                    ds.setUnderlineText(false);
                }
            }, idx3, idx3 + len3, 0);
        }
        return builder;
    }

    /**
     * A missing or empty config value means the age notice is off. Otherwise the value is
     * lowercased before the comparison, so its letter case in the config does not matter.
     */
    private boolean enableEighteenAgeLimit() {
        String value = SplashConfig.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return (value.toLowerCase()).equals(HexDecryptUtils.decrypt(new byte[]{}, 20));
    }

    /**
     * A status of -1 is treated as 6. So an unset status shows the decline button, sends both
     * close and decline to the confirmation, and makes that dialog's negative button end consent.
     */
    private int getAgreementFlag() {
        int status = RemoteConfig.obtainInstance().getStatusCode();
        if (status == -1) {
            status = 6;
        }
        return status;
    }


    /**
     * Receives the top activity rather than this one, because the caller has already finished this
     * activity by the time the delayed runnable runs. A null context simply skips the notice.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.jwl);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.o0f, null);
        TextView btnCancel = view.findViewById(R.id.xem);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The notice is fixed at 300 dp wide and sized to its content in height.
        p.width = DensityUtils.dpToPx(context, 300.0F);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        mLimitDialog.show();
    }

    /**
     * agreementFlag is only 2, 3, 5 or 6 here. It decides whether the confirmation's negative
     * button quits (3 and 6) or returns to the main screen (2 and 5).
     */
    private void showCancelDialog(final int agreementFlag) {
        EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 140));
        cancelDialog = createMyDialog(this, "", getString(R.string.a0j), getString(R.string.bsn), new View.OnClickListener() {
            public void onClick(View view) {
                EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 189));
                cancelDialog.cancel();
                // Follows the same agree path as tag 2 in onClick: store consent, notify the
                // optional listener, maybe schedule the age notice, then finish.
                ConsentManager.getInstance(AgreementDialogActivity.this).setAgreed();
                if (ConsentManager.getInstance(AgreementDialogActivity.this).listener != null) {
                    ConsentManager.getInstance(AgreementDialogActivity.this).listener.onAgree();
                }
                if (AgreementDialogActivity.this.enableEighteenAgeLimit()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            AgreementDialogActivity.this.showAgeDialog(AdSdkManager.getSharedInstance().getTopActivity());
                        }
                    }, 1500);
                }
                // finish runs straight after posting, so the delayed age notice outlives this
                // activity.
                AgreementDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 71));
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                    return;
                }
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden only after the dialog is shown, so just the confirmation
        // stays visible.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tagged views are the three buttons (1 close, 2 agree, 3 decline). The only untagged view
     * that acts is the age badge. Example: status 4 makes close and decline both call closeDialog
     * at once; status 5 sends both to the confirmation.
     */
    public void onClick(View v) {
        if (v.getTag() != null) {
            switch ((Integer) v.getTag()) {
                case 1: {
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    int agreementFlag = getAgreementFlag();
                    // Close asks for confirmation on statuses 2, 3, 5 and 6, and quits at once on
                    // any other status.
                    if (agreementFlag != 2 && agreementFlag != 3 && agreementFlag != 5 && agreementFlag != 6) {
                        this.closeDialog();
                        break;
                    }
                    this.showCancelDialog(agreementFlag);
                    break;
                }
                case 2: {
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 49));
                    ConsentManager.getInstance(this).setAgreed();
                    if (ConsentManager.getInstance(this).listener != null) {
                        ConsentManager.getInstance(this).listener.onAgree();
                    }
                    if (this.enableEighteenAgeLimit()) {
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            public void run() {
                                AgreementDialogActivity.this.showAgeDialog(AdSdkManager.getSharedInstance().getTopActivity());
                            }
                        }, 1500);
                    }
                    this.finish();
                    break;
                }
                case 3: {
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 131));
                    int agreementFlag = getAgreementFlag();
                    // Decline asks for confirmation only on statuses 5 and 6. Status 4 and every
                    // other status quit at once.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        this.showCancelDialog(agreementFlag);
                        break;
                    }
                    this.closeDialog();
                    break;
                }
            }
        } else {
            if (v.getId() == R.id.oqx) {
                // The badge opens a dialog only if resolveTitle yields a non-empty string for the
                // channel stored in flag.
                String url = SplashConfig.getInstance().resolveTitle(this, flag);
                if (!TextUtils.isEmpty(url))
                    SplashConfig.getInstance().showDialog(this, url);
            }
        }

    }

    /**
     * Orientation and SplashConfig window setup are applied before super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested in every case except when the app targets P or higher and
        // the device runs API 26 or 27; in that case a log line is written instead.
        if (this.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.P || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(SplashConfig.getInstance().getNavColor());
        } else {
            Logger.secondTrack(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        }
        SplashConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.gpp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tvInformation = findViewById(R.id.bo7);
        TextView tvCollect = findViewById(R.id.hzv);
        TextView tvSDK = findViewById(R.id.m8z);
        // All three summary lines start hidden. Each one is shown when any item contains its
        // marker. A null or empty item list shows only the collection line.
        tvInformation.setVisibility(View.GONE);
        tvCollect.setVisibility(View.GONE);
        tvSDK.setVisibility(View.GONE);
        String[] items = SplashConfig.getInstance().getItems();
        if (items != null && items.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getItems().length; i++) {
                String item = SplashConfig.getInstance().getItems()[i];
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
                    tvCollect.setVisibility(View.VISIBLE);
                    tvCollect.setText(getResources().getString(R.string.vtg) + getResources().getString(R.string.atc));
                }
                if (item.contains(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                    tvInformation.setVisibility(View.VISIBLE);
                    tvInformation.setText(getResources().getString(R.string.g6u) + getResources().getString(R.string.zdt));
                }
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                    tvSDK.setVisibility(View.VISIBLE);
                    tvSDK.setText(getResources().getString(R.string.kky) + getResources().getString(R.string.koq));
                }
            }
        } else {
            tvCollect.setVisibility(View.VISIBLE);
            tvCollect.setText(getResources().getString(R.string.vtg) + getResources().getString(R.string.atc));
        }
        // Must be read before the spans are built, because the click handlers capture the activity
        // and read companyIndex when a link is tapped.
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 208), 0);
        TextView tvContent = findViewById(R.id.joz);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // The tag tells onClick which button was pressed
        closeBtn = findViewById(R.id.ubv);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.p59);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.zhx);
        positiveBtn.setTag(2);

        ageAppropriateTips = (ImageView) findViewById(R.id.oqx);
        Logger.secondTrack(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 74) + SplashConfig.getInstance().getChannelId());


        // Channels 1 to 3 each show their own badge image, and any other channel hides the badge.
        // The id is kept in flag for the badge click.
        int channelId = SplashConfig.getInstance().getChannelId();
        flag = channelId;
        switch (channelId) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rlu));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g9p));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.q2o));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The decline button is visible only for statuses 4, 5 and 6, and a status of -1 counts as
        // 6.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag != 4 && agreementFlag != 5 && agreementFlag != 6) {
            nagativeBtn.setVisibility(View.GONE);
        } else {
            nagativeBtn.setVisibility(View.VISIBLE);
        }
        DeviceUtils.setFullScreen(this);
        EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 181));
    }

    /**
     * Back is consumed, so the user must leave through the buttons and the consent listener always
     * hears agree or disagree.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false without calling the base method skips Activity's own touch handling, so a
     * touch outside the window does not finish the screen.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
