/*
 * Keeps a process-wide stack of activities so they can be finished all together, one at a time, or
 * by class. Callers push each activity, and the finish methods call finish() on entries and drop
 * them from the stack. The stack is a static field created only by the private constructor, so
 * getInstance() must run before push or any finish method touches it.
 */
package app.core;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance = null;
    private static Stack<Activity> activities;

    private ActivityStack() {
        activities = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Pops until the stack is empty, so nothing stays registered afterwards; null entries are
     * dropped without being finished.
     */
    public void finishAll() {
        while (!activities.empty()) {
            Activity activity = activities.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Calls finish() only if the activity is not already finishing, but removes it from the stack
     * either way. remove drops only the first equal entry.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }

    /**
     * Compares the exact runtime class, so activities of subclasses of cls are left alone.
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activities != null && cls != null) {
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getClass().equals(cls)) {
                    finishActivity(activities.get(i));
                    // the entry was removed, so the next one moved to index i
                    i--;
                }
            }
        }
    }

    public void push(Activity activity) {
        activities.push(activity);
    }
}
