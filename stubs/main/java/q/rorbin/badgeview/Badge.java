/*
 * Stands in for BadgeView (q.rorbin.badgeview, qstumn's BadgeView), which no registry serves: a
 * small replacement with only what the app calls.
 */
package q.rorbin.badgeview;

import android.view.View;

/** A number badge drawn over a target view. */
public interface Badge {

    /** 0 hides the badge, a negative number shows a dot, a positive one shows the number. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    /** The text size, in sp when isSpValue is true, otherwise in pixels. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Where the badge sits over the target: a Gravity such as TOP | END. */
    Badge setBadgeGravity(int gravity);

    /** Puts the badge over targetView, which must already be in a layout. */
    Badge bindTarget(View targetView);
}
