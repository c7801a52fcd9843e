/*
 * Runs the app's launch as the system would under Robolectric, and gives the other tests access to
 * its screens. start() resolves the launcher activity, launches it, and keeps launching each
 * explicit activity that the latest one starts. It records every controller in STARTED, so stop()
 * can end them in reverse order. describe(), fragments() and texts() read the resulting screen:
 * the fragment tree depth-first, and the texts of visible views, which tests use to find rows and
 * tiles.
 */
package com.campus.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app, and no more: starts the launcher activity that the
 * manifest names, follows the activities it starts, and prints what the screen shows.
 * Run it with the README's start command (mvn -B -q test -Dtest=AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Shared by every caller in the same JVM; launch() appends to it and stop() empties it.
     */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    @Test
    public void run() {
        System.out.println(describe(start()));
    }

    /** Starts the launcher and follows each activity it starts; returns the last one. */
    public static Activity start() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits the lookup to this app's own launcher activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Setting the resolved class name makes the intent explicit, and launch() needs that to
        // load the class from getComponent().
        intent.setClassName(packageName, launcher.activityInfo.name);
        Activity activity = launch(intent);
        Intent next;
        // Only the activity launched last is asked for its next intent. Each loop either follows
        // or skips one queued intent, and the loop ends when that queue is empty.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // An implicit intent names no class to build, so it is printed and skipped, and the
            // loop reads the same activity's queue again.
            if (next.getComponent() == null) {
                System.out.println("started, not followed: " + next);
                continue;
            }
            activity = launch(next);
        }
        return activity;
    }

    static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible before the
            // controller is kept.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            STARTED.add(controller);
            // One second of simulated time lets posted and delayed startup work run before the
            // activity is returned.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the activities that start() began, the last one first, as the system would. */
    public static void stop() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = STARTED.get(i);
            // Activities that are already destroyed, such as finished ones, are skipped; only live
            // ones go through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** The activity, its fragments and the texts that are visible. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            // fragments() flattens nested child fragments, so hidden ones are listed too, marked
            // as hidden.
            for (Fragment fragment : fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments())) {
                out.append("fragment: ").append(fragment.getClass().getName()).append(fragment.isVisible() ? "" : " (hidden)").append('\n');
            }
        }
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append("text: ").append(text).append('\n');
        }
        return out.toString();
    }

    static List<Fragment> fragments(List<Fragment> fragments) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment fragment : fragments) {
            all.add(fragment);
            // The child manager is read only for added fragments; a fragment that is not added is
            // listed without children.
            if (fragment.isAdded()) {
                all.addAll(fragments(fragment.getChildFragmentManager().getFragments()));
            }
        }
        return all;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view drops its whole subtree, so texts inside a hidden layout are
        // never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out; the rest come in depth-first order, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
