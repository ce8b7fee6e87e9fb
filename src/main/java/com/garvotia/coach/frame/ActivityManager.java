/*
 * Keeps three static lists of activities so that each group can be closed in one call. Callers add
 * an activity to a list, and the matching finish method later calls finish() on every entry that
 * is still running. The lists are shared across the app and are not synchronized.
 */
package com.garvotia.coach.frame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    /**
     * Public and mutable, so other code can also change it directly; adding the same activity
     * twice stores it twice, and remove drops only the first match.
     */
    public static List<Activity> activities = new ArrayList<Activity>();
    public static List<Activity> testactivity = new ArrayList<Activity>();
    public static List<Activity> zhifuactivity = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    public static void finishAll() {
        // The finished activities are then dropped from the list.
        for (Activity activity : activities) {

            // Skips null entries and activities that are already finishing, so finish() is never
            // requested a second time for one activity.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

        }
        activities.clear();
    }

    public static void addTestActivity(Activity activity) {
        testactivity.add(activity);
    }

    /**
     * There is no matching remove method for testactivity; the list is emptied once its
     * activities are finished here.
     */
    public static void finishTestAll() {
        for (Activity activity : testactivity) {

            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

        }
        testactivity.clear();
    }

    public static void addZhiFUActivity(Activity activity) {
        zhifuactivity.add(activity);
    }

    public static void removeZhiFuActivity(Activity activity) {
        zhifuactivity.remove(activity);
    }


    /**
     * Uses the same null and isFinishing checks as finishAll; entries stay in zhifuactivity
     * afterwards unless removeZhiFuActivity takes them out.
     */
    public static void finishZhiFuAll() {
        for (Activity activity : zhifuactivity) {

            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

        }
    }

}
