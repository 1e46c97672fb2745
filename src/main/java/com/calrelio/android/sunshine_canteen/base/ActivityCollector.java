package com.calrelio.android.sunshine_canteen.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen (BaseActivity adds itself in onCreate and removes itself in onDestroy),
 * so that all of them can be closed at once, e.g. when the token becomes invalid.
 */
public class ActivityCollector {

    /**
     * The list is not synchronized. The lifecycle calls that change it run on the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removing a screen that was never added does nothing.
        activities.remove(activity);
    }

    /** The screen opened last that is still open, or null when none is. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAll() {
        // A copy is walked, because a finishing screen may remove itself while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Screens that are already finishing are not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once, so a screen that removes itself later finds nothing left to
        // remove.
        activities.clear();
    }
}
