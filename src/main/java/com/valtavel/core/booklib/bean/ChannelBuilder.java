/*
 * Gathers notification channel settings through chained setters, each returning the same builder,
 * and turns them into a NotificationChannel in build. Only build touches platform channel types,
 * so the builder may be created and filled on any API level. build itself must run on API 26 or
 * newer. build returns an unregistered channel, and its settings take effect once it is passed to
 * NotificationManager.createNotificationChannel.
 */
package com.valtavel.core.booklib.bean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Collects the settings of one notification channel and builds it (API 26 and up).
 */
public class ChannelBuilder {
    private String groupId;
    private String channelId;
    private String channelName;
    private int importance;
    private boolean byPassDnd;
    private int lightColor;
    private boolean showBadge;
    private boolean enableLight;
    /**
     * Sound starts on while every other flag starts false, so a channel built without
     * setEnableSound(false) keeps a sound.
     */
    private boolean enableSound = true;
    private boolean enableVibrate;
    /**
     * Left at 0 unless set, which is Notification.VISIBILITY_PRIVATE.
     */
    private int visibility;
    private Uri soundUri;
    private long[] vibrate;

    public ChannelBuilder(String groupId, String channelId, String channelName, int importance) {
        this.groupId = groupId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.importance = importance;
    }

    public ChannelBuilder setChannelName(String channelName) { this.channelName = channelName; return this; }
    public ChannelBuilder setChannelId(String channelId) { this.channelId = channelId; return this; }
    public ChannelBuilder setChannelGroupId(String groupId) { this.groupId = groupId; return this; }
    public ChannelBuilder setByPassDnd(boolean byPassDnd) { this.byPassDnd = byPassDnd; return this; }
    public ChannelBuilder setLightColor(int lightColor) { this.lightColor = lightColor; return this; }
    public ChannelBuilder setShowBadge(boolean showBadge) { this.showBadge = showBadge; return this; }
    public ChannelBuilder setEnableLight(boolean enableLight) { this.enableLight = enableLight; return this; }
    public ChannelBuilder setEnableSound(boolean enableSound) { this.enableSound = enableSound; return this; }
    public ChannelBuilder setEnableVibrate(boolean enableVibrate) { this.enableVibrate = enableVibrate; return this; }
    public ChannelBuilder setVisibility(int visibility) { this.visibility = visibility; return this; }
    public ChannelBuilder setSoundUri(Uri soundUri) { this.soundUri = soundUri; return this; }
    public ChannelBuilder setVibrate(long[] vibrate) { this.vibrate = vibrate; return this; }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel build() {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setGroup(groupId);
        channel.setBypassDnd(byPassDnd);
        channel.enableLights(enableLight);
        channel.setLightColor(lightColor);
        channel.setShowBadge(showBadge);
        // Order matters: a non-empty pattern set after enableVibration turns vibration on again,
        // so a pattern with enableVibrate false still vibrates.
        channel.enableVibration(enableVibrate);
        if (vibrate != null) {
            channel.setVibrationPattern(vibrate);
        }
        // No sound unless asked for; otherwise the given sound, or the channel's default.
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            // Notification.AUDIO_ATTRIBUTES_DEFAULT pairs the custom sound with the platform's
            // default notification audio attributes.
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        channel.setLockscreenVisibility(visibility);
        return channel;
    }
}
