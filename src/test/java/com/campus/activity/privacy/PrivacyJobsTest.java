/*
 * Exercises the private space's pattern lock by laying out the lock view at a fixed 600x600 size
 * and feeding it synthetic touch events through the dot centres. Expected passwords come from the
 * lock library's own string form of a dot list, so they match what the activity stores. The tests
 * cover setting a pattern by drawing it twice, rejecting short or mismatched patterns, unlocking,
 * and setting a security question from the title bar menu. They also cover clearing a forgotten
 * pattern by answering that question. Pictures and the stored secret are prepared through
 * FileUtils and AppSettings before the screens read them.
 */
package com.campus.activity.privacy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.R;
import com.campus.host.AppHost;
import com.campus.util.FileUtils;
import com.campus.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.common.settings.AppSettings;
import app.database.StoreTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private space's pattern lock and its security question, drawn and tapped as a person does. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobsTest {

    /** An L: down the left column, then along the bottom row. */
    private static final int[][] L = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}};
    /**
     * Seven dots: the top row left to right, the centre, then the bottom row left to right.
     */
    private static final int[][] Z = {{0, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 0}, {2, 1}, {2, 2}};

    /** The text of the app's toast (ToastUtil). */
    static String toast() {
        // Same reading of the custom toast as in the other tests; null when no toast has been
        // shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    private static void idle() {
        // Runs main-looper tasks due within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static PrivacyActivity open() {
        // Idles after setup so the activity's posted start-up work has run before any assertion.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private static PatternLockView lockView(PrivacyActivity activity) {
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        // An exact 600x600 layout gives each of the 3x3 cells a width of 200 pixels, so dot
        // positions are known. Calling this again simply re-measures the same view.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        return view;
    }

    /** A finger moved over the dots (row, column) of the view. */
    private static void draw(PrivacyActivity activity, int[][] dots) {
        PatternLockView view = lockView(activity);
        // Dot (row r, column c) is touched at ((c + 0.5) * 200, (r + 0.5) * 200); for example, (2,
        // 1) is hit at x = 300, y = 500.
        float cell = 600 / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot starts the gesture with ACTION_DOWN and the rest extend it with
            // ACTION_MOVE. Event times rise by 1 ms per step.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, (dots[i][1] + 0.5f) * cell, (dots[i][0] + 0.5f) * cell, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // ACTION_UP ends the gesture and completes the pattern.
        MotionEvent up = MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        // Lets the activity's reaction to the finished pattern run before the caller asserts.
        idle();
    }

    private static String patternOf(PrivacyActivity activity, int[][] dots) {
        List<PatternLockView.Dot> list = new java.util.ArrayList<>();
        for (int[] dot : dots) {
            // Dot.of takes (row, column), the same order as the arrays above.
            list.add(PatternLockView.Dot.of(dot[0], dot[1]));
        }
        // The laid-out view supplies the grid size to the encoding, so the string equals what the
        // activity stores for the same dots.
        return PatternLockUtils.patternToString(lockView(activity), list);
    }

    private static TextView tips(PrivacyActivity activity) {
        return activity.findViewById(R.id.tv_input_password_tips);
    }

    @Test
    public void newPatternIsDrawnTwiceThenThePrivateSpaceOpens() throws Exception {
        PrivacyActivity activity = open();
        // With no password stored, the screen asks for a new pattern and hides the find-password
        // link.
        assertEquals(activity.getString(R.string.privacy_init_password), tips(activity).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_privacy_find_password).getVisibility());

        draw(activity, L);
        // After the first drawing, the screen asks for the pattern again and stores nothing yet.
        assertEquals(activity.getString(R.string.privacy_init_password_again), tips(activity).getText().toString());
        assertFalse(AppSettings.hasPrivacyPassword());
        draw(activity, L);

        // The second identical drawing stores the pattern, finishes the lock screen and starts the
        // private space.
        assertEquals(patternOf(activity, L), AppSettings.getPrivacyPassword());
        assertTrue(activity.isFinishing());
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyContentActivity.class.getName(), content.getComponent().getClassName());

        // the private space: its pictures and videos tabs, the pictures opening in the viewer
        File picture = new File(FileUtils.getMinePicDirectory(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PrivacyContentActivity space = Robolectric.buildActivity(PrivacyContentActivity.class, content).setup().get();
        idle();
        List<String> texts = AppHost.texts(space.findViewById(R.id.sliding_tab));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(space.getString(R.string.privacy_image), space.getString(R.string.privacy_video))));
        GridView grid = space.findViewById(R.id.gv_mypic);
        // The grid's adapter arrives asynchronously, so the test polls for it.
        StoreTestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(space).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the picture's absolute path under "imageURL".
        assertEquals(picture.getAbsolutePath(), viewer.getStringExtra("imageURL"));
        space.findViewById(R.id.iv_actionbar_back).performClick();
        assertTrue(space.isFinishing());
    }

    @Test
    public void shortOrDifferentPatternsAreNotStored() {
        PrivacyActivity activity = open();
        // A three-dot pattern is rejected with a toast and nothing is stored.
        draw(activity, new int[][]{{0, 0}, {0, 1}, {0, 2}});
        assertEquals(activity.getString(R.string.msg_privacy_gesture_incorrect), toast());

        // L followed by Z is a mismatched pair.
        draw(activity, L);
        draw(activity, Z);
        // the second one did not match: the next pattern is a first one again
        draw(activity, Z);
        // After the third drawing only a first pattern is held, so nothing is stored and the
        // screen stays open.
        assertFalse(AppSettings.hasPrivacyPassword());
        assertFalse(activity.isFinishing());
        draw(activity, Z);
        assertEquals(patternOf(activity, Z), AppSettings.getPrivacyPassword());
    }

    @Test
    public void storedPatternUnlocksAndAWrongOneIsShownInRed() {
        // patternOf needs a laid-out lock view, so a throwaway activity supplies it and the
        // encoding is stored before the activity under test opens.
        AppSettings.setPrivacyPassword(patternOf(open(), L));
        PrivacyActivity activity = open();
        // With a password stored, the screen asks to log in instead.
        assertEquals(activity.getString(R.string.privacy_login_password), tips(activity).getText().toString());

        draw(activity, Z);
        assertEquals(activity.getString(R.string.privacy_login_password_error), tips(activity).getText().toString());
        // A wrong pattern turns the tip text red and keeps the screen open.
        assertEquals(activity.getResources().getColor(R.color.red), tips(activity).getCurrentTextColor());
        assertFalse(activity.isFinishing());

        draw(activity, L);
        assertTrue(activity.isFinishing());
        assertEquals(PrivacyContentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the date picker of the question screen and confirms the date set on its wheels. */
    private static void pickBirthday(PrivacyActivity activity, int yearsAfter1990) {
        activity.findViewById(R.id.tv_birth_day).performClick();
        idle();
        WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.year);
        // The wheel counts from 1950, so yearsAfter1990 = 1 gives index 41, which is 1991.
        year.setCurrentItem(1990 - 1950 + yearsAfter1990);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim).performClick();
        idle();
    }

    @Test
    public void securityQuestionIsSetFromTheTitleBarMenu() {
        PrivacyActivity activity = open();
        // The second touchable view of the title bar is taken as the menu button, so this depends
        // on the order of the title bar's views.
        View more = activity.findViewById(R.id.tbv_pattern_lock).getTouchables().get(1);
        more.performClick();
        // The menu is a popup window, found through the application's shadow.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The first menu entry opens the question form with its submit button.
        menu.getContentView().findViewById(R.id.tv_privacy_pop_1).performClick();
        idle();

        assertTrue(activity.findViewById(R.id.btn_secret_submit).isShown());
        pickBirthday(activity, 0);
        String birthday = ((TextView) activity.findViewById(R.id.tv_birth_day)).getText().toString();
        assertTrue(birthday, birthday.startsWith("1990"));
        activity.findViewById(R.id.btn_secret_submit).performClick();
        idle();

        // The secret is stored as JSON whose "birthday" field holds exactly the shown date text.
        assertEquals(birthday, JSON.parseObject(AppSettings.getPrivacySecret()).getString("birthday"));
        // the pattern screen comes back
        assertTrue(tips(activity).isShown());
    }

    @Test
    public void forgottenPatternIsResetByAnsweringTheQuestion() {
        AppSettings.setPrivacyPassword(patternOf(open(), L));
        PrivacyActivity activity = open();
        // With a password but no stored question, the find-password link only shows a toast.
        activity.findViewById(R.id.tv_privacy_find_password).performClick();
        idle();
        // no question set yet: nothing to answer
        assertEquals(activity.getString(R.string.privacy_no_secret), toast());

        // with a stored answer
        AppSettings.setPrivacySecret("{\"birthday\":\"1990-05-22\"}");
        activity = open();
        activity.findViewById(R.id.tv_privacy_find_password).performClick();
        idle();
        // Picking 1991 does not match the stored answer, so an error is shown and the password is
        // kept.
        pickBirthday(activity, 1);
        activity.findViewById(R.id.btn_secret_submit).performClick();
        idle();
        assertEquals(activity.getString(R.string.privacy_question_error_text),
                ((TextView) activity.findViewById(R.id.tv_birth_day_error)).getText().toString());
        assertTrue(AppSettings.hasPrivacyPassword());

        // Picking 1990 is accepted; the password is cleared and the screen asks for a new pattern.
        pickBirthday(activity, 0);
        activity.findViewById(R.id.btn_secret_submit).performClick();
        idle();
        assertFalse(AppSettings.hasPrivacyPassword());
        assertEquals(activity.getString(R.string.privacy_init_password), tips(activity).getText().toString());
    }
}
