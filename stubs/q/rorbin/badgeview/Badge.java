// Stand-in for q.rorbin.badgeview.Badge (BadgeView, not served): the badge's settings, chained.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    int getBadgeGravity();

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge bindTarget(View targetView);
}
