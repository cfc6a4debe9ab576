/*
 * Looks up the system NotificationManager through the given MusicService at construction and keeps
 * it in a private field.
 */
package ylts.listen.host.com.player;

import android.app.NotificationManager;
import android.content.Context;

public class MusicNotificationBuilder {
  private NotificationManager mManager;

  public MusicNotificationBuilder(MusicService service) {
    mManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
