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
    private static MediaSessionCompat mediaSession;
    Bitmap icon;

    /**
     * The notification is posted only after Glide delivers the bitmap, so it appears
     * asynchronously. Any img not starting with "https" has its first "http" replaced by
     * "https".
     */
    public void createNotification(final Context context, final String str, final int i, final boolean z, String img) {
        if (!img.startsWith("https"))
            img = img.replaceFirst("http", "https");
        Glide.with(context)
                .asBitmap()
                .load(img)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        icon = resource;
                        create(context, str, i, z);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                        create(context, str, i, z);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // If the load is cleared, the app icon is used and the notification is
                        // still posted.
                        icon = BitmapFactory.decodeResource(MainActivity.getGlobal().getResources(), R.drawable.app_icon);
                        create(context, str, i, z);
                    }
                });
    }

    public void create(Context context, String str, int i, boolean z) {
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_PREVIUOS), 134217728);
        PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_PLAY), 134217728);
        PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction(ACTION_NEXT), 134217728);
        // Stays null below API 26. Only the API 26+ builder reads its token, so the older branch
        // never touches it.
        MediaSessionCompat mediaSessionCompat = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (mediaSession == null)
                mediaSession = new MediaSessionCompat(context.getApplicationContext(), "tag");
            mediaSessionCompat = mediaSession;
        }
        // Uses id 1, the same id cancelNotif removes. Each call replaces the previous notification
        // rather than adding another.
        from.notify(1, (Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.title_music)
                .setContentTitle(str)
                .setContentText(str)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_back_ward, "Previous", broadcast)
                .addAction(i, "Play", broadcast2)
                .addAction(R.drawable.ic_forward, "Next", broadcast3)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mediaSessionCompat.getSessionToken()))
                .setPriority(-1)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSmallIcon(R.drawable.music_icon, 10)
                .setOngoing(z)
                : new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.title_music)
                .setContentTitle(str)
                .setContentText(str)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_back_ward, "Previous", broadcast)
                .addAction(i, "Play", broadcast2)
                .addAction(R.drawable.ic_forward, "Next", broadcast3)
                .setPriority(-1)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSmallIcon(R.drawable.music_icon, 10)
                .setOngoing(z)).build());
    }

    /**
     * Removes the notification posted under id 1 by create.
     */
    public static void cancelNotif(Context context) {
        NotificationManagerCompat.from(context).cancel(1);
    }
}
