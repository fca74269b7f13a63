package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands a loaded ad to the full-screen activity that shows it: the ad registers here under an id that
 * goes with the intent, and the activity attaches to it when created and detaches when closed.
 */
public final class AdActivityHost {
    public static final String EXTRA_ID = "mobilead_host_id";
    private static final SparseArray<Client> CLIENTS = new SparseArray<>();
    /**
     * Starts at 1, so id 0 means the intent carried no id.
     */
    private static int nextId = 1;

    /** The ad side of a full-screen showing. */
    public interface Client {
        void onAttach(Activity activity);

        void onDetach(Activity activity);
    }

    private AdActivityHost() {
    }

    public static synchronized void start(Context context, Class<? extends Activity> activityClass, Client client) {
        int id = nextId++;
        CLIENTS.put(id, client);
        Intent intent = new Intent(context, activityClass).putExtra(EXTRA_ID, id);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized Client take(Intent intent) {
        int id = intent == null ? 0 : intent.getIntExtra(EXTRA_ID, 0);
        // Each client is handed out only once; a missing intent or an unknown id gives null.
        Client client = CLIENTS.get(id);
        CLIENTS.remove(id);
        return client;
    }
}
