/*
 * Tracks a running total of order amounts and shows a capped-amount dialog when a new amount would
 * cross a per-tier limit. init must run first, because it creates prefs, which every other method
 * except showDialog and getTotal reads or writes. recordOrder adds successful amounts to the total
 * and to prefs, and forwards them to the shared UsageReporter when one exists. checkLimit
 * refreshes the total from that reporter, loads the tier once, and decides whether to block and
 * alert. resetIfNewMonth clears the stored count when the calendar month changes.
 */
package app.config.params;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.yysg.dddzz.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.config.xml.SplashConfig;
import app.report.AdSdkManager;
import app.sdk.base.common.view.widget.UsageReporter;
import app.sdk.net.http.module.AdCacheHolder;
import app.util.DeviceInfo;
import app.util.Logger;
import app.util.MainThreadRunner;
import app.util.MmkvStorage;

public class QuotaTracker {

    /**
     * In-memory total. It is loaded by init, increased by addTotal, zeroed on a month change, and
     * overwritten by the reporter's count whenever one is available.
     */
    public int total = 0;
    /**
     * A value of -1 means the tier has not been loaded yet, so checkLimit reads it from
     * MmkvStorage only on its first call.
     */
    public int tier = -1;
    public SharedPreferences prefs = null;

    /**
     * Only orders with status 0 are counted. The month check runs first so a stale total is
     * cleared before the new amount is added.
     */
    public void recordOrder(AdParams2 adParams2) {
        resetIfNewMonth();
        if (adParams2.getStatus() == 0) {
            addTotal(adParams2.getPriority());
            prefs.edit().putLong(HexDecryptUtils.decrypt(new byte[]{},202), System.currentTimeMillis()).apply();
            try {
                UsageReporter reporter = AdCacheHolder.usageReporter;
                if (reporter != null) {
                    reporter.reportAmount(adParams2.getPriority());
                    // The reporter's count replaces the locally added total, so the reporter is
                    // the source of truth when present. Any error from it is ignored.
                    total = AdCacheHolder.usageReporter.getCount();
                }
            }catch (Throwable e){

            }
        }
    }

    public int getTotal(){
        return total;
    }

    /**
     * Only the Calendar.MONTH fields of the current time and the stored timestamp are compared.
     * When no timestamp is stored, the default is the current time, so nothing resets.
     */
    public void resetIfNewMonth(){
        Calendar calendar = Calendar.getInstance();
        final long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int month_current = calendar.get(Calendar.MONTH);

        long lr = prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 2), currentTimeMillis);
        calendar.setTimeInMillis(lr);
        int month_last = calendar.get(Calendar.MONTH);
        if(month_current != month_last){
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 5), 0).apply();
            total = 0;
        }
    }

    /**
     * The dialog is built inside a Runnable handed to MainThreadRunner, so this may be called from
     * any thread.
     */
    public final void showDialog(final String msg) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdSdkManager.getSharedInstance().getContext(), R.style.zjo);
                // Back can dismiss the dialog, but a touch outside it cannot.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window sizes to its
                        // content and is centred.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(AdSdkManager.getSharedInstance().getContext()).inflate(R.layout.com, null); //载入dialog布局文件
                final TextView textContent = (TextView) inflate.findViewById(R.id.tv_content);
                final TextView buttonOk = (TextView) inflate.findViewById(R.id.tv_OK);
                int width = DeviceInfo.getScreenSize(AdSdkManager.getSharedInstance().getContext()).getWidth();
                // The content is four fifths of the screen width, for example 864 px on a 1080 px
                // wide screen.
                dialog.setContentView(inflate, new LinearLayout.LayoutParams((width * 4) / 5, -2));
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textContent.setText(msg);
                dialog.show();
            }
        });
    }


    /**
     * The in-memory total is raised before the stored values are written.
     */
    public void addTotal(int value){
        total += value;
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 221), (getTotal() + value)).apply();
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 236), (getSavedTotal() + value)).apply();
    }

    public int getSavedTotal() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 49), 0);
    }

    /**
     * Opens the private SharedPreferences file and restores the saved total. It then applies the
     * month reset so a previous month's count is not carried over.
     */
    public void init(String fileName) {
        prefs = AdSdkManager.getSharedInstance().getApplication().getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        total = prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 184), 0);
        resetIfNewMonth();
    }

    /**
     * Returns true only when a limit is hit and an alert dialog is shown. It returns false for
     * every allowed amount and for the early config and privacy-policy exit.
     */
    public boolean checkLimit(int priority){
        String channel = ConfigStore.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 252));
        // When the channel config is null or matches the decoded value and the splash config does
        // not show the privacy policy, no check is done.
        if((channel==null||channel.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},227)))&&!SplashConfig.getInstance().showPrivacyPolicy()){
            return false;
        }
        try {
            UsageReporter reporter = AdCacheHolder.usageReporter;
            if (reporter != null) {
                total = reporter.getCount();
            }
        }catch (Throwable e){

        }
        if(tier == -1){
            String key = HexDecryptUtils.decrypt(new byte[]{}, 192);
            String value = "";
            // If the first key holds nothing, a second key with its own default is read instead.
            // Integer.parseInt throws if the stored text is not a number.
            if (TextUtils.isEmpty(MmkvStorage.getString(key, value))){
                key = HexDecryptUtils.decrypt(new byte[]{}, 100);
                value = HexDecryptUtils.decrypt(new byte[]{}, 252);
            } else{
                key = HexDecryptUtils.decrypt(new byte[]{}, 255);
                value = HexDecryptUtils.decrypt(new byte[]{}, 129);
            }

            tier = Integer.parseInt(MmkvStorage.getString(key, value));
        }
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 134) + total + HexDecryptUtils.decrypt(new byte[]{}, 18)+tier+HexDecryptUtils.decrypt(new byte[]{}, 156)+(total+priority);
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 86), msg);
        String alert = "";
        // A negative tier or one below 8 always gets an alert, and that call returns true.
        if(tier < 0){
            alert = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        } else if(tier < 8){
            alert = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        } else if(tier < 16){
            //单次超过5000或累计超过20000时提示
            if(priority > 5000 || (total + priority) > 20000){
                // The remaining allowance is clamped at zero and divided by 100 for display. For
                // example, total 18000 and priority 3000 exceed 20000, so real = 2000 and the
                // formatter shows 2000/100 = 20.
                int real = 20000 - total;
                if(real < 0) real = 0;
                DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                alert =decimalFormat.format(real/100F);
                alert = Base64DecryptUtils.decrypt(new byte[]{}, 153)+alert+Base64DecryptUtils.decrypt(new byte[]{}, 27);
            } else {
                return false;
            }

        } else {
            //层级16、17：单次超过10000或累计超过40000时提示，18及以上不提示
            if(tier < 18 && (priority > 10000 || (total+priority) > 40000)){
                // For example, total 41000 gives -1000, which is clamped to 0 and shown as 0/100.
                int real = 40000 - total;
                if(real < 0) real = 0;
                DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                alert = decimalFormat.format(real/100F);
                alert = HexDecryptUtils.decrypt(new byte[]{}, 215)+alert+Base64DecryptUtils.decrypt(new byte[]{}, 53);
            } else{
                return false;
            }
        }
        showDialog(alert);
        return true;
    }
}
