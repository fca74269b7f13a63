package app.intercept;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yysg.dddzz.vivo.R;

import app.bridge.callback.ServiceCallback;

// Asks the player to sign in: "sign in" tells the listener to start, "quit" to stop.
public class LoginTipDialog {

    private final Context context;
    /**
     * This must be set before a button is tapped, or the tap throws NullPointerException.
     */
    private ServiceCallback listener;

    /**
     * show() needs a context that can host a window, such as an Activity.
     */
    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(ServiceCallback listener) {
        this.listener = listener;
    }

    public void show() {
        // The dialog cannot be cancelled, so the player must pick one of the two buttons.
        new AlertDialog.Builder(context).setMessage(R.string.pay_login_tip).setCancelable(false)
                .setPositiveButton(R.string.pay_login_start, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.notifyStart();
                    }
                })
                .setNegativeButton(R.string.pay_login_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.notifyStop();
                    }
                }).show();
    }
}
