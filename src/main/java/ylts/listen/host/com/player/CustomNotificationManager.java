/*
 * Wraps ExoPlayer's PlayerNotificationManager behind this package's own adapter, listener and
 * builder types, so callers never handle the library interfaces directly. The Builder adapts the
 * given MediaDescriptionAdapter and NotificationListener into the library's versions and pairs the
 * built library manager with a MusicControlDispatcher. setPlayer then hands the library a
 * DispatchingPlayer, which advertises next and previous and sends those buttons and stop to the
 * dispatcher, while every other call reaches the real player through ForwardingPlayer. The
 * remaining setters only forward to the library manager.
 */
package ylts.listen.host.com.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

/**
 * 播放通知栏：交给 exoplayer-ui 的 PlayerNotificationManager 显示，
 * 标题、图片取自 MediaDescriptionAdapter，上一首、下一首、停止交给 MusicControlDispatcher。
 */
public class CustomNotificationManager {

    /**
     * Receives a cover bitmap that arrives after the large-icon request has already returned.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Mirror of the library's notification listener; the Builder forwards both events to it
     * unchanged, including the ongoing and dismissedByUser flags.
     */
    public interface NotificationListener {
        void onNotificationPosted(int notificationId, Notification notification, boolean ongoing);

        void onNotificationCancelled(int notificationId, boolean dismissedByUser);
    }

    private final PlayerNotificationManager manager;
    private final MusicControlDispatcher controlDispatcher;

    /**
     * Private so that instances only come from Builder.build(), which supplies both the library
     * manager and the dispatcher.
     */
    private CustomNotificationManager(PlayerNotificationManager manager, MusicControlDispatcher controlDispatcher) {
        this.manager = manager;
        this.controlDispatcher = controlDispatcher;
    }

    public void setMediaSessionToken(MediaSessionCompat.Token token) {
        manager.setMediaSessionToken(token);
    }

    public void setSmallIcon(int smallIconResourceId) {
        manager.setSmallIcon(smallIconResourceId);
    }

    public void setUseStopAction(boolean useStopAction) {
        manager.setUseStopAction(useStopAction);
    }

    public void setUseFastForwardAction(boolean useFastForwardAction) {
        manager.setUseFastForwardAction(useFastForwardAction);
    }

    public void setUseRewindAction(boolean useRewindAction) {
        manager.setUseRewindAction(useRewindAction);
    }

    /**
     * null 隐藏通知；播放器只放一个章节，上一首、下一首由 MusicControlDispatcher 去取章节。
     */
    public void setPlayer(@Nullable Player player) {
        // Null detaches the player, which makes the library cancel the notification; a non-null
        // player gets a fresh wrapper on each call.
        manager.setPlayer(player == null ? null : new DispatchingPlayer(player));
    }

    private class DispatchingPlayer extends ForwardingPlayer {

        DispatchingPlayer(Player player) {
            super(player);
        }

        @Override
        public boolean isCommandAvailable(int command) {
            // The wrapped player holds a single chapter, so on its own it would report next and
            // previous as unavailable and the notification would leave those buttons out; forcing
            // both to true keeps them shown.
            return command == COMMAND_SEEK_TO_NEXT || command == COMMAND_SEEK_TO_PREVIOUS || super.isCommandAvailable(command);
        }

        @Override
        public Commands getAvailableCommands() {
            // Adds the same two commands to the reported set, so code that reads the whole set
            // gets the same answer as isCommandAvailable.
            return super.getAvailableCommands().buildUpon().addAll(COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_PREVIOUS).build();
        }

        @Override
        public void seekToNext() {
            // Never seeks inside the player; the dispatcher fetches and loads the adjacent chapter
            // instead.
            controlDispatcher.next();
        }

        @Override
        public void seekToPrevious() {
            controlDispatcher.previous();
        }

        @Override
        public void stop() {
            // Passes the wrapped player rather than this wrapper, so the dispatcher stops the real
            // player; super.stop() is never called.
            controlDispatcher.stop(getWrappedPlayer());
        }
    }

    public static class Builder {
        private final PlayerNotificationManager.Builder builder;
        private final MusicControlDispatcher controlDispatcher;

        public Builder(Context context, int notificationId, String channelId,
                       final MediaDescriptionAdapter adapter, MusicControlDispatcher controlDispatcher) {
            this.controlDispatcher = controlDispatcher;
            // Library adapter in which every method forwards to the given adapter with the same
            // player; for the large icon, the library's callback is bridged by passing its
            // onBitmap as a method reference.
            builder = new PlayerNotificationManager.Builder(context, notificationId, channelId,
                    new PlayerNotificationManager.MediaDescriptionAdapter() {
                        @Override
                        public CharSequence getCurrentContentTitle(Player player) {
                            return adapter.getCurrentContentTitle(player);
                        }

                        @Nullable
                        @Override
                        public PendingIntent createCurrentContentIntent(Player player) {
                            return adapter.createCurrentContentIntent(player);
                        }

                        @Nullable
                        @Override
                        public CharSequence getCurrentContentText(Player player) {
                            return adapter.getCurrentContentText(player);
                        }

                        @Nullable
                        @Override
                        public CharSequence getCurrentSubText(Player player) {
                            return adapter.getCurrentSubText(player);
                        }

                        @Nullable
                        @Override
                        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                            return adapter.getCurrentLargeIcon(player, callback::onBitmap);
                        }
                    });
        }

        public Builder setChannelNameResourceId(int channelNameResourceId) {
            builder.setChannelNameResourceId(channelNameResourceId);
            return this;
        }

        public Builder setChannelDescriptionResourceId(int channelDescriptionResourceId) {
            builder.setChannelDescriptionResourceId(channelDescriptionResourceId);
            return this;
        }

        public Builder setNotificationListener(final NotificationListener listener) {
            builder.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                @Override
                public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                    listener.onNotificationPosted(notificationId, notification, ongoing);
                }

                @Override
                public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                    listener.onNotificationCancelled(notificationId, dismissedByUser);
                }
            });
            return this;
        }

        public CustomNotificationManager build() {
            // Each call builds a new library manager from the current settings and pairs it with
            // the same dispatcher.
            return new CustomNotificationManager(builder.build(), controlDispatcher);
        }
    }
}
