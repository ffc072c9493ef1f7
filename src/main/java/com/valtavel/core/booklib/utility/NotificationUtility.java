/*
 * Builds Android notifications on one reusable NotificationCompat.Builder and posts them through
 * the system NotificationManager. init records the channel and group ids and, on API 26 and above,
 * registers the group and channel. It should run before notifyRemoteViews, since
 * builderNotification reads currentChannel and channelGroupId from those fields. notifyRemoteViews
 * fills the builder, attaches a RemoteViews layout and posts it. It then hands the same builder to
 * a worker thread that re-posts it with a rising progress bar and finally an indeterminate one.
 * The last posted id is kept so it can be cancelled later.
 */
package com.valtavel.core.booklib.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valtavel.core.booklib.bean.ChannelBuilder;

/**
 * NotificationUtility<BR>
 * 通知类
 *
 **/
public class NotificationUtility {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Optional channel template from the two-argument constructor. When it is null, createChannel
     * fills it with a default and keeps it, so a later init reuses that instance: only the group
     * id and channel id are replaced, while the name and importance from the first call stay.
     */
    private ChannelBuilder channelBuilder;
    private NotificationChannel notificationChannel;
    /**
     * Written both by notifyNotification and by its worker thread; it holds whichever Notification
     * was built last.
     */
    private Notification notification;

    private String channelGroupId;
    private String currentChannel;

    public NotificationUtility(Context context) {
        this(context, null);
    }

    public NotificationUtility(Context context, ChannelBuilder channelBuilder) {
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelBuilder = channelBuilder;
    }

    /**
     * 创建前准备
     *
     * @param currentChannel
     * @param currentChannelName
     * @param channelGroupId
     * @param channelGroupName
     */
    public void init(String currentChannel, String currentChannelName,
            String channelGroupId, String channelGroupName) {
        this.currentChannel = currentChannel;
        this.channelGroupId = channelGroupId;
        // The ids are stored before this check so the builder can still pass them on older
        // versions, where channels and groups do not exist and nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        createChannelGroup(channelGroupId, channelGroupName);
        createChannel(channelGroupId, currentChannel, currentChannelName);
    }

    private void createChannel(String channelGroupId, String currentChannel,
            String currentChannelName) {
        // 设置默认channel属性
        if (channelBuilder == null) {
            channelBuilder = new ChannelBuilder(channelGroupId, currentChannel,
                    currentChannelName, NotificationManager.IMPORTANCE_DEFAULT)
                    .setByPassDnd(false).setChannelGroupId(channelGroupId)
                    .setShowBadge(false).setSoundUri(null)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setLightColor(Color.GREEN).setVibrate(null);
        }

        // Overwritten on every call, so a caller-supplied builder always ends up in the group and
        // under the id passed to init, not whatever it was built with.
        channelBuilder.setChannelGroupId(channelGroupId)
                .setChannelId(currentChannel);
        notificationChannel = channelBuilder.build();
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * 创建分组
     *
     * @param channelGroupId
     * @param channelGroupName
     */
    public void createChannelGroup(String channelGroupId,
            String channelGroupName) {
        // NotificationChannelGroup and createNotificationChannelGroup exist from API 26 only; init
        // guards the version, but a direct call to this public method does not.
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(
                channelGroupId, channelGroupName);
        // Also updates the group id that builderNotification passes to setGroup, so calling this
        // alone changes the group of later notifications.
        this.channelGroupId = channelGroupId;
        notificationManager
                .createNotificationChannelGroup(notificationChannelGroup);
    }

    /**
     * 创建添加进度条的通知栏（远程自定义大图标和小图标）
     *
     * @param contentView
     * @param noticeId
     * @param pendingIntent
     * @param largeIcon
     * @param smallIcon
     * @param contentTitle
     * @param contentText
     * @param priority
     * @param isSound
     * @param isVibrate
     * @param isLight
     */
    public void notifyRemoteViews(RemoteViews contentView, int noticeId,
            PendingIntent pendingIntent, int largeIcon, int smallIcon,
            String contentTitle, String contentText, int priority,
            boolean isSound, boolean isVibrate, boolean isLight) {
        // Replaces the builder field with a fresh one, so an earlier builder still held by a
        // running progress thread keeps updating its own notification independently.
        builderNotification(pendingIntent, largeIcon, smallIcon, contentTitle,
                contentText, priority, isSound, isVibrate, isLight);
        builder.setContent(contentView);
        notifyNotification(noticeId);
    }

    /**
     * 取消某个ID的通知 这个ID指传递过来的ID
     *
     * @param noticeId
     */
    public void cancelNoti(int noticeId) {
        this.notificationManager.cancel(noticeId);
    }

    /**
     * 当前通知的ID
     */
    private int currentNotiId;

    /**
     * 取消当前的通知 在多个notify之后只顾上一个notify
     */
    public void cancelCurrentNotification() {
        // Only the id from the most recent notifyRemoteViews is remembered; earlier ids need
        // cancelNoti.
        this.notificationManager.cancel(currentNotiId);
    }

    /**
     * 删除所用notify的通知栏
     */
    public void cancelAll() {
        this.notificationManager.cancelAll();
    }

    /**
     * 构建notification
     *
     */
    private void builderNotification(PendingIntent pendingIntent, int largeIcon,
            int smallIcon, String contentTitle, String contentText,
            int priority, boolean isSound, boolean isVibrate, boolean isLight) {
        // Defaults is a bitmask assembled here and below. With sound and vibrate on and lights off
        // it is DEFAULT_SOUND | DEFAULT_VIBRATE, i.e. 1 | 2 = 3; with all three off it stays 0.
        int defaults = isSound ? Notification.DEFAULT_SOUND : 0;

        builder = new NotificationCompat.Builder(context, currentChannel);

        /** 设置状态栏提示文字 **/
        builder.setTicker("");

        /** 设置副标题 */
        builder.setSubText("");

        /** 通知的标题内容 **/
        builder.setContentTitle(contentTitle);

        /** 通知的内容 **/
        builder.setContentText(contentText);

        /** 通知的小图标 **/
        if (smallIcon != -1) {
            // A value of -1 means no small icon is set; any other value is used as a drawable
            // resource id.
            builder.setSmallIcon(smallIcon);
        }

        // Both values come from init and are null if init was never called.
        builder.setGroup(channelGroupId);
        builder.setChannelId(currentChannel);

        /** 通知的大图标 **/
        if (largeIcon != -1) {
            // Same -1 convention; otherwise the resource is decoded into a Bitmap on the calling
            // thread on every build.
            builder.setLargeIcon(BitmapFactory.decodeResource(
                    this.context.getResources(), largeIcon));
        }

        /** 点击通知后的动作，这里是跳转 **/
        builder.setContentIntent(pendingIntent);

        /** 点击清除按钮或点击通知后消失 **/
        builder.setAutoCancel(true);

        /** 通知产生的时间 **/
        builder.setWhen(System.currentTimeMillis());

        /** 设置常驻通知及优先级 */
        builder.setOngoing(true);
        // The notification was just marked ongoing, so swiping cannot remove it, while
        // setAutoCancel above still dismisses it on tap; priority is passed through unchanged.
        builder.setPriority(priority);
        if (isVibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
    }

    /**
     * 按指定id显示通知，并在后台线程中模拟下载进度，
     * 完成后显示安装中。
     *
     * @param noticeId
     */
    private void notifyNotification(int noticeId) {
        // Remembered for cancelCurrentNotification before posting.
        currentNotiId = noticeId;
        notification = builder.build();
        notificationManager.notify(currentNotiId, notification);
        // The first post above carries no progress bar. From here on the builder is shared with
        // the worker thread, so the max of 100 is set before it starts.
        builder.setProgress(100, 0, false);
        // Captured locally because the builder field is replaced by the next notifyRemoteViews
        // call, while this thread must keep updating its own notification.
        final NotificationCompat.Builder threadBuilder = builder;
        final int threadNotiId = noticeId;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Steps 0 to 99 with a 50 ms pause each, about five seconds in total, never
                // reaching 100. The text changes after each post, so every post shows the previous
                // step: at i = 5 the bar is at 5 while the text carries 4, and at i = 0 the
                // original contentText is still shown.
                for (int i = 0; i < 100; i++) {
                    threadBuilder.setProgress(100, i, false);
                    notification = threadBuilder.build();
                    notificationManager.notify(threadNotiId, notification);

                    threadBuilder.setContentText("\u4e0b\u8f7d" + i + "%");
                    try {
                        // If interrupted, the stack trace is printed and the loop carries on with
                        // the next step rather than stopping.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                threadBuilder.setContentTitle("\u5f00\u59cb\u5b89\u88c5");
                threadBuilder.setContentText("\u5b89\u88c5\u4e2d...");
                // A max and progress of 0 with indeterminate set to true swap the bar for an
                // animated one. The title and text set just above are fixed strings that replace
                // the caller's.
                threadBuilder.setProgress(0, 0, true);
                notification = threadBuilder.build();
                notificationManager.notify(threadNotiId, notification);
            }
        }).start();
    }

}
