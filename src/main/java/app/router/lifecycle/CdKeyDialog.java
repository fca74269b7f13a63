/*
 * Shows a dialog where the player types a redeem key and hands any non-empty key to a registered
 * callback. It also offers a static redeem call that sends a key to the support server and posts
 * the answer on the EventBus. onCreate builds the view from a layout, routes both buttons to
 * onClick, and sizes the window. The dialog never calls redeem itself; a callback can.
 */
package app.router.lifecycle;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.notice.SupportServerClient;

/**
 * Serves as the click listener for both of its buttons, so onClick tells them apart by view id.
 */
public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public ImageView closeButton;
    public ImageView confirmButton;
    public EditText cdKeyInput;
    /**
     * Stays null until setListener is called; onClick then skips the hand-off, and a confirmed key
     * goes nowhere.
     */
    public CdKeyCallback listener;
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    public void createContentView(){
        Context context = getContext();
        String packageName = context.getPackageName();
        // Looks up the inflater service by a name computed at runtime; if that lookup gives null,
        // the next step falls back to LayoutInflater.from, so inflater is always set before
        // inflating.
        inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},77));
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Inflating with a null parent drops the root's layout size attributes, so the window size
        // comes from setWidthRatio instead.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.op8,null);
        closeButton = layout.findViewById(R.id.zh8);
        cdKeyInput = layout.findViewById(R.id.y6n);
        confirmButton = layout.findViewById(R.id.rj8);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(layout);
        // Clears the window's default background so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    public void setListener(CdKeyCallback listener){
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        // Every tap, on either button, first fades the tapped view from invisible to opaque over
        // 300 ms.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
        if(v.getId() == R.id.rj8){
            String keyValue = cdKeyInput.getText().toString();
            // An empty field shows a short toast and returns, so the dialog stays open and no key
            // reaches the callback.
            if(TextUtils.isEmpty(keyValue)){
                Toast.makeText(getContext(), HexDecryptUtils.decrypt(new byte[]{},22), Toast.LENGTH_SHORT).show();
                return;
            }
            // Confirming does not dismiss the dialog; closing is left to the callback or the close
            // button.
            if(listener != null)
                listener.startUseCDKey(keyValue);
        }else if(v.getId() == R.id.zh8){
            dismiss();
        }
    }

    // Redeems a key at the game's server; the answer goes to the game as (code, key, reward), code -1 when unanswered
    public static void redeem(final String cdKey) {
        SupportServerClient.get("/cdkey", "key", cdKey, body -> {
            // A null body becomes an empty object, so optInt yields -1 and optString yields an
            // empty reward; a body such as {"code":0,"reward":"gold"} posts EventMessage(14, "0",
            // key, "gold").
            JSONObject answer = body == null ? new JSONObject() : new JSONObject(body);
            EventBus.getDefault().post(new EventMessage(14, String.valueOf(answer.optInt("code", -1)), cdKey, answer.optString("reward")));
        });
    }

    public interface CdKeyCallback{
        public void startUseCDKey(String cdKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must exist before the window attributes are sized and before any click can
        // arrive.
        createContentView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    //窗口尺寸
    public void setWidthRatio(float percent){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the screen width, truncated to whole pixels: 1080 px at 0.9 gives
        // 972 px.
        layoutParams.width = (int)(width * percent);
        window.setAttributes(layoutParams);
    }
}
