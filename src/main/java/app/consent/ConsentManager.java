package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ralmevio.dialog.AgreementDialogActivity;

import java.lang.ref.WeakReference;

public class ConsentManager {

    public static ConsentManager instance;
    public Callback2 listener;

    public WeakReference<Context> contextRef;

    public ConsentManager(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public static void checkAndRequest(@NonNull Activity activity, int requestCode, @NonNull Callback2 callback) {
        if (!ConsentManager.getInstance(activity).isAgreed()) {
            ConsentManager.getInstance(activity).listener = callback;
            Intent intent = new Intent(activity, AgreementDialogActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 16), requestCode);
            activity.startActivity(intent);
        } else {
            callback.onAgree();
        }
    }

    public static int dpToPx(final Context context, final float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static ConsentManager getInstance(Context context) {
        if (null == instance) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAgreed() {
        if (null != contextRef.get()) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 142), Context.MODE_PRIVATE);
            try {
                return sp.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 185), false);
            } catch (ClassCastException e) {
                // the hidden names are empty here, so another part's text can sit under the same name
                return false;
            }
        } else {
            return false;
        }
    }

    public void setAgreed() {
        if (null != contextRef.get()) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 133), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 48), true);
            editor.commit();
        }
    }

    public void clearAgreed() {
        if (null != contextRef.get()) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 216), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 13), false);
            editor.commit();
        }
    }
}
