/*
 * Builds and posts a media-style music notification whose previous, play and next actions send
 * broadcasts to NotificationActionService. createNotification loads the artwork through Glide and
 * calls create once a bitmap arrives, fails or is cleared, storing it in the icon field that
 * create reads. Every post uses notification id 1, so each one replaces the last, and cancelNotif
 * removes it. On API 26 and later, one static MediaSessionCompat is created lazily and shared by
 * every instance.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Music.MusicNotif;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;

public class CreateNotification {

    public static final String ACTION_NEXT = "actionnext";
    public static final String ACTION_PLAY = "actionplay";
    public static final String ACTION_PREVIUOS = "actionprevious";
    public static final String CHANNEL_ID = "channel1";
    public static boolean register = false;
    /**
     * Static, so a single session is reused across all notifications; it is created only on API 26
     * and later.
     */
    private static MediaSessionCompat mediaSession;
    /**
     * Set by the Glide callbacks just before create reads it. Calling create directly uses
     * whatever icon was last stored, or null if none was.
     */
    Bitmap icon;

    /**
     * The notification is posted only after Glide delivers the bitmap, so it appears
     * asynchronously. Any img not starting with "https" has its first "http" replaced by
     * "https".
     */
    public void createNotification(final Context context, final String title, final int playIcon, final boolean ongoing, String img) {
        if (!img.startsWith("https"))
            img = img.replaceFirst("http", "https");
        Glide.with(context)
                .asBitmap()
                .load(img)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        icon = resource;
                        create(context, title, playIcon, ongoing);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                        create(context, title, playIcon, ongoing);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // When the target is cleared, the app icon is loaded from MainActivity's
                        // resources and the notification is posted again.
                        icon = BitmapFactory.decodeResource(MainActivity.getGlobal().getResources(), R.drawable.app_icon);
                        create(context, title, playIcon, ongoing);
                    }
                });
    }

    /**
     * Can also be called directly to refresh the notification, for example with a different play
     * icon, without reloading the artwork.
     */
    public void create(Context context, String title, int playIcon, boolean ongoing) {
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        // All three PendingIntents share request code 0 but have different actions, so they remain
        // distinct. FLAG_UPDATE_CURRENT reuses any existing matching intent and updates it.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_PREVIUOS), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_PLAY), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_NEXT), PendingIntent.FLAG_UPDATE_CURRENT);
        MediaSessionCompat mediaSessionCompat = null;
        // Below API 26 the session stays null, so the builder without MediaStyle is used, because
        // only the API 26 branch calls getSessionToken on it.
        if (Build.VERSION.SDK_INT >= 26) {
            if (mediaSession == null)
                mediaSession = new MediaSessionCompat(context.getApplicationContext(), "tag");
            mediaSessionCompat = mediaSession;
        }
        // Id 1 is used so that cancelNotif can remove this notification.
        // setShowActionsInCompactView(0, 1, 2) shows all three actions when collapsed. The later
        // setSmallIcon(music_icon, 10) replaces the earlier title_music icon.
        from.notify(1, (Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.title_music)
                .setContentTitle(title)
                .setContentText(title)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_back_ward, "Previous", broadcast)
                .addAction(playIcon, "Play", broadcast2)
                .addAction(R.drawable.ic_forward, "Next", broadcast3)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mediaSessionCompat.getSessionToken()))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSmallIcon(R.drawable.music_icon, 10)
                .setOngoing(ongoing)
                : new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.title_music)
                .setContentTitle(title)
                .setContentText(title)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_back_ward, "Previous", broadcast)
                .addAction(playIcon, "Play", broadcast2)
                .addAction(R.drawable.ic_forward, "Next", broadcast3)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSmallIcon(R.drawable.music_icon, 10)
                .setOngoing(ongoing)).build());
    }

    public static void cancelNotif(Context context) {
        // Removes the notification posted under id 1 by create.
        NotificationManagerCompat.from(context).cancel(1);
    }
}
