/*
 * Posts and updates download-style notifications, each tied to a caller-supplied mapKey.
 * showNotification hashes the key into an int notification id, records it in notificationIds,
 * builds either a plain or a RemoteViews notification, and stores that builder in the shared
 * builder field. updateProgress and onDownloadFinished then mutate that same builder and
 * remoteViews and repost under the id stored for the key. They return early until showNotification
 * has set builder. Finished files are kept in downloadedFiles for getFile and are dropped by
 * cancelByKey.
 */
package app.sdk.net.http.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.filecache.receiver.FileActionReceiver;
import com.yysg.dddzz.vivo.R;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Lazily created by getInstance and keeps the Context of the first caller; contexts passed
     * later are ignored.
     */
    public static NotificationHelper instance;

    public Notification notification;

    /**
     * Used as both small and large icon for every notification shown through showNotification.
     */
    public int iconRes = R.drawable.kix;

    //mapKey 和 id 一一对应
    public HashMap<String, String> notificationIds;
    //mapKey 和 file 一一对应
    public HashMap<String, File> downloadedFiles;

    public NotificationManager notificationManager;

    /**
     * Kept from construction; showNotification builds with this context rather than one passed per
     * call.
     */
    public Context context;
    /**
     * Set only by buildRemoteNotification; once non-null, progress and finish updates take the
     * custom-view branch.
     */
    public RemoteViews remoteViews;
    /**
     * Holds the builder from the latest showNotification, so updates for any key reuse that
     * notification's content and views.
     */
    public NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 47));
        this.context = context;
        notificationIds = new HashMap<>();
        downloadedFiles = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Shift-and-fold hash: each byte is added after shifting left by four, and any bits at
     * position 28 or above are folded back down and cleared. The result therefore stays in [0,
     * 2^28). For the key "ab" (bytes 97, 98), h becomes 97, then 97*16+98 = 1650, and nothing is
     * folded.
     */
    public long computeHash(byte[] data) {
        long h = 0;
        for (byte z : data) {
            h = (h << 4) + (z & 0xff);
            long g = ~0xfffffffL & h;
            if (g != 0)
                h ^= g >> 24;
            h &= ~g;
        }
        return h;
    }

    public void cancelNotification(int notifyId) {
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
            // Removes by the id's decimal string, which is the value form stored in
            // notificationIds, not the mapKey form used as its keys.
            this.notificationIds.remove(String.valueOf(notifyId));
        }
    }

    public final int toNotificationId(String mapKey) {
        // getBytes uses the platform default charset, so the id for a non-ASCII key depends on
        // that charset.
        byte[] bs = mapKey.getBytes();
        // Because computeHash stays below 2^28, the cast never yields a negative id. Distinct keys
        // can still collide and share an id.
        return (int) (computeHash(bs) & 0xffffffffL);
    }

    public final NotificationCompat.Builder buildSimpleNotification(Context context, int notifyId, String title, String content, String mapKey, int smallIcon, int action) {
        Intent intent;
        intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 182));
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 121), action);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 98), notifyId);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 58), mapKey);

        // Using notifyId as the request code keeps one PendingIntent per notification.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with these.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel per notification id, at minimum importance with sound and vibration off.
            // Re-creating an existing channel id only updates its name and description.
            NotificationChannel channel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public File getFile(String mapKey) {
        return downloadedFiles.get(mapKey);
    }

    /**
     * Expects progress as a percentage, since every progress bar here uses a max of 100. For
     * example, 45 draws 45 of 100.
     */
    public void updateProgress(int progress, String mapKey) {
        if (notificationManager == null || builder == null) {
            return;
        }

        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.rba, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.xjb, View.GONE);
            remoteViews.setProgressBar(R.id.rba, 100, progress, false);
        } else {
            // Without custom views, the text shows the number followed by a decoded suffix. At 100
            // or more, it is replaced by a decoded completion text.
            builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 129));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 35));
            }
        }

        String notifyId = notificationIds.get(mapKey);
        // The builder is changed even for an unknown key, but nothing is reposted unless an id was
        // stored.
        if (!TextUtils.isEmpty(notifyId)) {
            notificationManager.notify(Integer.parseInt(notifyId), builder.build());
        }
    }


    public final NotificationCompat.Builder buildRemoteNotification(Context context, int notifyId, String title, String content, String mapKey, int smallIcon, int action) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.xij, smallIcon);
        remoteViews.setTextViewText(R.id.ysl, title);
        remoteViews.setTextViewText(R.id.xjb, content);

        Intent intent;
        intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 52));
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 47), action);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 246), notifyId);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 201), mapKey);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // Both setCustomContentView and setContent are given the same RemoteViews, so the custom
        // layout is used as the content view.
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notifyId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public void cancelByKey(String mapKey) {
        if (notificationManager == null) {
            return;
        }

        String notifyId = notificationIds.get(mapKey);
        if (!TextUtils.isEmpty(notifyId)) {
            notificationManager.cancel(Integer.parseInt(notifyId));
            // The file entry is removed for the key whether or not a notification id was found.
            notificationIds.remove(notifyId);
        }

        downloadedFiles.remove(mapKey);
    }

    public void onDownloadFinished(File file, String mapKey) {
        if (notificationManager == null || builder == null) {
            return;
        }

        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.rba, View.GONE);
            // Hides the bar and shows the text view again, replacing the title with a decoded
            // finished label.
            remoteViews.setTextViewText(R.id.ysl, HexDecryptUtils.decrypt(new byte[]{}, 214));
            remoteViews.setViewVisibility(R.id.xjb, View.VISIBLE);
            remoteViews.setProgressBar(R.id.rba, 100, 100, false);
        } else {
            builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 0));
            builder.setProgress(100, 100, false);
        }

        // Starts from a decoded default id and switches to the stored one only when the key is
        // non-empty and known.
        String notifyId = Base64DecryptUtils.decrypt(new byte[]{}, 134);
        if (notificationIds != null && !TextUtils.isEmpty(mapKey) && notificationIds.containsKey(mapKey)) {
            notifyId = notificationIds.get(mapKey);
        }
        if (!TextUtils.isEmpty(notifyId)) {
            // Integer.parseInt throws NumberFormatException if the chosen id string is not a
            // decimal integer.
            notificationManager.notify(Integer.parseInt(notifyId), builder.build());
        }
        // The file is recorded even when no notification was reposted, so getFile still finds it.
        downloadedFiles.put(mapKey, file);
    }

    public void showNotification(String title, String content, String mapKey, int action, int style) {
        // An empty or null key is rejected before hashing.
        if (TextUtils.isEmpty(mapKey)) {
            return;
        }

        int notifyId = toNotificationId(mapKey);

        notificationIds.put(mapKey, String.valueOf(notifyId));

        if (style == 2) {   //remote style
            builder = buildRemoteNotification(context, notifyId, title, content, mapKey, iconRes, action);
        } else if (style == 3) {
            // style 3 keeps the current builder
        } else {    //default is simple style
            builder = buildSimpleNotification(context, notifyId, title, content, mapKey, iconRes, action);
        }

        notification = builder.build();

        // Cancelling first and then notifying with the same id makes the system post the
        // notification afresh instead of updating the old one in place.
        cancelNotification(notifyId);

        notificationManager.notify(notifyId, notification);
    }

}
