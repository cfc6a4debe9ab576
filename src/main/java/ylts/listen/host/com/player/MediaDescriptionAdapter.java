/*
 * Supplies notification text and artwork for the current item from the player's MediaMetadata. The
 * title prefers displayTitle, then title, then an empty string. The text prefers artist and falls
 * back to albumArtist, which may be null. The large icon is decoded at once from the embedded
 * artwork bytes, while the content intent and the sub text are always null.
 */
package ylts.listen.host.com.player;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

public class MediaDescriptionAdapter {

    @Nullable
    CharSequence getCurrentContentTitle(Player player) {
        CharSequence displayTitle = player.getMediaMetadata().displayTitle;
        if (!TextUtils.isEmpty(displayTitle)) {
            return displayTitle;
        }
        CharSequence title = player.getMediaMetadata().title;
        // Returns "" rather than null, so a title is always present even when the metadata has
        // none.
        return title == null ? "" : title;
    }


    @Nullable
    PendingIntent createCurrentContentIntent(Player player) {
        return null;
    }

    @Nullable
    CharSequence getCurrentContentText( Player player) {
        CharSequence artist = player.getMediaMetadata().artist;
        if (!TextUtils.isEmpty(artist)) {
            return artist;
        }
        return player.getMediaMetadata().albumArtist;
    }

    @Nullable
    Bitmap getCurrentLargeIcon(Player player, CustomNotificationManager.BitmapCallback callback) {

        // Without embedded artwork bytes there is nothing to decode, so no icon is shown.
        if (player.getMediaMetadata().artworkData == null) {
            return null;
        }

        byte[] tmp = player.getMediaMetadata().artworkData;
        // decodeByteArray returns null when the bytes are not a decodable image, so callers can
        // get null here as well.
        return BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
    }

    @Nullable
    CharSequence getCurrentSubText(Player player) {
        return null;
    }
}
