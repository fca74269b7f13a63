/*
 * Chooses between an agreement dialog and a payment confirmation dialog, based on a type in the
 * host parameters, and reports the outcome through PluginAuthManager. showDialog reports an event,
 * builds the matching BaseTipDialog and attaches a cancel listener that calls closeDialog. Every
 * path that cancels a dialog therefore also closes the host. Each button and the back key report
 * an event and then notify success or a failure code. The confirm path fetches pay info through
 * UnionSdkManager and hands it to the proxy client's payV2.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.callback.PayEventListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.control.PluginAuthManager;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.ui.ActivityInfo2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialogPlugin extends ActivityInfo2 {
    /**
     * Holds the dialog built by showDialog; onPrepare resets its click guard.
     */
    private BaseTipDialog dialog;

    public PayDialogPlugin(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single value in a one-element array for ReportSender.
     */
    public static void reportEvent(Context context, String str, String str2) {
        ReportSender.reportEvent(context, str, new String[]{str2});
    }

    @Override // com.vivo.unionsdk.ui.ActivityInfo2
    public void onPrepare() {
        super.onPrepare();
        LOG.d(Base64DecryptUtils.decrypt(new byte[0], 42), HexDecryptUtils.decrypt(new byte[0], 96));
        BaseTipDialog baseTipDialog = this.dialog;
        if (baseTipDialog != null) {
            // Lets the agreement button act again, since its click guard otherwise stays set after
            // the first press.
            baseTipDialog.resetClicked();
        }
        // When the parameter under this decoded key equals the decoded value, the host is closed
        // and failure code 102 is reported.
        if (TextUtils.equals(this.params.get(Base64DecryptUtils.decrypt(new byte[0], 255)), Base64DecryptUtils.decrypt(new byte[0], 238))) {
            closeDialog();
            PluginAuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override // com.vivo.unionsdk.ui.ActivityInfo2
    public void showDialog() {
        super.showDialog();
        String str = this.params.get(HexDecryptUtils.decrypt(new byte[0], 129));
        LOG.d(HexDecryptUtils.decrypt(new byte[0], 113), Base64DecryptUtils.decrypt(new byte[0], 47) + str);
        // select which dialog to show from the requested type
        char c = 65535;
        // String.valueOf turns a null type into the text "null", whose hash matches neither case.
        // A null type therefore reaches the failure branch without calling str.equals.
        int hashCode = String.valueOf(str).hashCode();
        // The hash test only filters; equals against the decoded value decides, and c keeps 65535
        // when nothing matches.
        if (hashCode != 49) {
            if (hashCode == 50 && str.equals(Base64DecryptUtils.decrypt(new byte[0], 161))) {
                c = 1;
            }
        } else if (str.equals(HexDecryptUtils.decrypt(new byte[0], 22))) {
            c = 0;
        }
        if (c == 0) {
            ReportSender.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[0], 230), new String[0]);
            this.dialog = new PayAgreementDialog(this.activity);
        } else if (c != 1) {
            // Any other type closes the host and reports failure code 107 without building a new
            // dialog.
            closeDialog();
            PluginAuthManager.getInstance().notifyFailed(107);
        } else {
            ReportSender.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[0], 214), new String[0]);
            this.dialog = new PayConfirmDialog(this.activity);
        }
        BaseTipDialog baseTipDialog = this.dialog;
        if (baseTipDialog != null) {
            // A call to cancel(), whether from a button, a pay callback or the back key, reaches
            // this listener and closes the host; dismiss() does not.
            baseTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialogInterface) {
                    PayDialogPlugin.this.closeDialog();
                }
            });
            this.dialog.show();
        }
    }

    @Override // com.vivo.unionsdk.ui.ActivityInfo2
    public boolean checkState() {
        LOG.d(HexDecryptUtils.decrypt(new byte[0], 119), HexDecryptUtils.decrypt(new byte[0], 146));
        // Unlike KillProcessUi, the result here comes from the parent's check.
        return super.checkState();
    }

    @Override // com.vivo.unionsdk.ui.ActivityInfo2
    public int getDialogType() {
        return 1;
    }

    public static class PayAgreementDialog extends BaseTipDialog {
        public PayAgreementDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(HexDecryptUtils.decrypt(new byte[0], 253));
            setContentText(Base64DecryptUtils.decrypt(new byte[0], 138));
            setRightButtonText(HexDecryptUtils.decrypt(new byte[0], 89)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard makes repeated presses before the next onPrepare do nothing, so
                    // the browser opens once.
                    if (!PayAgreementDialog.this.clicked) {
                        PayAgreementDialog.this.clicked = true;
                        PayDialogPlugin.reportEvent(PayAgreementDialog.this.getContext(), Base64DecryptUtils.decrypt(new byte[0], 2), Base64DecryptUtils.decrypt(new byte[0], 39));
                        // The cast needs the host context to be an Activity; showDialog always
                        // constructs the dialog with the plugin's activity.
                        Helpers.openByBrowser((Activity) PayAgreementDialog.this.getHostContext(), HexDecryptUtils.decrypt(new byte[0], 194));
                    }
                }
            });
            setLeftButtonText(HexDecryptUtils.decrypt(new byte[0], 100)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogPlugin.reportEvent(PayAgreementDialog.this.getContext(), Base64DecryptUtils.decrypt(new byte[0], 215), Base64DecryptUtils.decrypt(new byte[0], 191));
                    // Declining reports code 101 and then cancels, which closes the host through
                    // the cancel listener.
                    PluginAuthManager.getInstance().notifyFailed(101);
                    PayAgreementDialog.this.cancel();
                }
            });
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 238), HexDecryptUtils.decrypt(new byte[0], 188));
        }

        @Override // android.app.Dialog
        public void onBackPressed() {
            // The parent call cancels the dialog, then the same report and code 101 follow as for
            // the left button.
            super.onBackPressed();
            PayDialogPlugin.reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[0], 182), HexDecryptUtils.decrypt(new byte[0], 245));
            PluginAuthManager.getInstance().notifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseTipDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[0], 170));
            setContentText(Base64DecryptUtils.decrypt(new byte[0], 233));
            setRightButtonText(Base64DecryptUtils.decrypt(new byte[0], 237)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogPlugin.reportEvent(PayConfirmDialog.this.getContext(), HexDecryptUtils.decrypt(new byte[0], 26), Base64DecryptUtils.decrypt(new byte[0], 8));
                    // Using dismiss rather than cancel keeps the host open while pay info is
                    // fetched; the cancel calls in the callbacks below close it later.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the parameters PluginAuthManager holds, and the app's
                    // package name is passed along with the listener.
                    payRequest.setParams(PluginAuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().bindPayEventListener(payRequest, new PayEventListener() {
                        @Override // com.vivo.sdkplugin.callback.PayEventListener
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // Without pay info, the flow ends with code 105 before payV2 is
                            // reached.
                            if (vivoPayInfo == null) {
                                PluginAuthManager.getInstance().notifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(HexDecryptUtils.decrypt(new byte[0], 51), Base64DecryptUtils.decrypt(new byte[0], 34));
                            SdkInitializer.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override // com.vivo.unionsdk.open.VivoPayCallback
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // A result of 0 is success; any other result code is passed
                                    // through unchanged as the failure code, so 3 becomes
                                    // notifyFailed(3).
                                    if (i == 0) {
                                        PluginAuthManager.getInstance().notifySuccess();
                                    } else {
                                        PluginAuthManager.getInstance().notifyFailed(i);
                                    }
                                    // Cancelling in both cases triggers closeDialog through the
                                    // listener.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(HexDecryptUtils.decrypt(new byte[0], 214)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogPlugin.reportEvent(PayConfirmDialog.this.getContext(), HexDecryptUtils.decrypt(new byte[0], 42), Base64DecryptUtils.decrypt(new byte[0], 205));
                    // Here cancel comes before the failure notice, the reverse of the order used
                    // by the agreement dialog's left button.
                    PayConfirmDialog.this.cancel();
                    PluginAuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 188), Base64DecryptUtils.decrypt(new byte[0], 122));
        }

        @Override // android.app.Dialog
        public void onBackPressed() {
            super.onBackPressed();
            PayDialogPlugin.reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[0], 242), Base64DecryptUtils.decrypt(new byte[0], 5));
            // The back key ends the confirmation the same way as its left button, with code 106.
            PluginAuthManager.getInstance().notifyFailed(106);
        }
    }
}
