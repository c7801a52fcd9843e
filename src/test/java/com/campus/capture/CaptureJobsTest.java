/*
 * Exercises the screenshot flow under Robolectric with native graphics, so drawing and JPEG
 * encoding produce real pixels to check. One test walks from the browser menu to
 * CapturePicActivity, drags the crop box, and checks the bitmap handed on through
 * CaptureHelper.pendingBitmap. The other tests open CaptureEditActivity directly on a white
 * 200×200 picture, drive its canvas with synthetic touch events, then decode the saved file and
 * test pixel colours. Each test sets up the dispatcher from WebsiteNavJobsTest before it runs and
 * releases it afterwards, and idle() drains the main looper between steps.
 */
package com.campus.capture;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.host.AppHost;
import com.campus.website.WebsiteNavJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.net.http.HttpDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screenshot: the menu's tool opens the zone picker over the page, its buttons capture the
 * window, and the editor draws on the picture, erases, undoes, saves and shares it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureJobsTest {

    /**
     * Held so release() can undo it after each test.
     */
    private HttpDispatcher quiet;

    @Before
    public void freshApp() throws Exception {
        quiet = WebsiteNavJobsTest.quietDispatcher();
    }

    @After
    public void release() {
        quiet.release();
    }

    @Test
    public void menuToolPicksAZoneAndTheButtonsCaptureIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // AppHost.start() returns the started browser, which is cast to reach its fragment
        // manager.
        FragmentActivity browser = (FragmentActivity) AppHost.start();
        browser.findViewById(R.id.menubar_menu).performClick();
        idle();
        // The menu is a fragment tagged MenuPopupDialog; its toolbox entry opens a dialog listing
        // the tools.
        Fragment menu = browser.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog");
        menu.getView().findViewById(R.id.menu_toolbox).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_tools_screenshot).performClick();
        idle();
        // Choosing screenshot starts CapturePicActivity rather than capturing at once.
        Intent pick = shadowOf(browser).getNextStartedActivity();
        assertEquals(CapturePicActivity.class.getName(), pick.getComponent().getClassName());

        // drag the box's right edge 40px to the left, then take the zone
        CapturePicActivity picker = Robolectric.buildActivity(CapturePicActivity.class, pick).setup().get();
        ViewGroup container = picker.findViewById(R.id.layout_capture_container);
        // The crop overlay is the container's last child, drawn over the picture.
        CropOverlayView overlay = (CropOverlayView) container.getChildAt(container.getChildCount() - 1);
        Rect box = overlay.getCropRect();
        // Pressing on the right edge at its vertical centre grabs that edge, so the move changes
        // only the width; for example, a box 300 wide becomes 260.
        touch(overlay, MotionEvent.ACTION_DOWN, box.right, box.centerY());
        touch(overlay, MotionEvent.ACTION_MOVE, box.right - 40, box.centerY());
        touch(overlay, MotionEvent.ACTION_UP, box.right - 40, box.centerY());
        Rect zone = overlay.getCropRect();
        assertEquals(box.width() - 40, zone.width());
        // Taking the zone closes the picker and starts the editor with a bitmap exactly the zone's
        // size.
        picker.findViewById(R.id.crop_zone).performClick();
        idle();

        assertTrue(picker.isFinishing());
        Intent edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(CaptureEditActivity.class.getName(), edit.getComponent().getClassName());
        // The picture is handed over in a static field rather than in the intent.
        assertEquals(zone.width(), CaptureHelper.pendingBitmap.getWidth());
        assertEquals(zone.height(), CaptureHelper.pendingBitmap.getHeight());

        // print screen takes the whole width of the window, and the editor starts in hand mode
        picker = Robolectric.buildActivity(CapturePicActivity.class, pick).setup().get();
        picker.findViewById(R.id.crop_printscreen).performClick();
        idle();
        edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(browser.getWindow().getDecorView().getWidth(), CaptureHelper.pendingBitmap.getWidth());
        // A full-window capture marks the editor intent with Whole set to true.
        assertTrue(edit.getBooleanExtra("Whole", false));

        // discard only closes the picker
        picker = Robolectric.buildActivity(CapturePicActivity.class, pick).setup().get();
        picker.findViewById(R.id.crop_discard).performClick();
        idle();
        assertTrue(picker.isFinishing());
        // No further activity was started, so discard neither edits nor saves.
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void chosenShapeAndColourAreDrawnIntoTheSavedPicture() {
        CaptureEditActivity editor = openEditor();
        editor.findViewById(R.id.pen_select).performClick();
        // pen_select opens the shape palette, and picking a shape closes it again.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.palettelayout).getVisibility());
        cell(editor, R.id.shape3).performClick(); // rectangle
        assertEquals(View.GONE, editor.findViewById(R.id.palettelayout).getVisibility());
        editor.findViewById(R.id.pen_palette).performClick();
        cell(editor, R.id.pencolor4).performClick(); // blue
        // A drag from (40,40) to (160,160) draws a rectangle with those corners, so its sides run
        // along x=40, x=160, y=40 and y=160 of the 200-pixel picture.
        drag(editor.findViewById(R.id.scrawlview), 40, 40, 160, 160);

        // save() returns the file path read from the success toast.
        String path = save(editor);

        Bitmap saved = decode(path);
        assertEquals(200, saved.getWidth());
        assertBlue(saved.getPixel(40, 100));   // left side of the box
        assertBlue(saved.getPixel(100, 160));  // bottom side
        assertWhite(saved.getPixel(100, 100)); // inside is not filled
        // Saving also closes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eraserWipesThePensStroke() {
        CaptureEditActivity editor = openEditor();
        View canvas = editor.findViewById(R.id.scrawlview);
        // A horizontal pen stroke across the middle row.
        drag(canvas, 20, 100, 180, 100);
        editor.findViewById(R.id.pen_eraser).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.eraserSizeLayout).getVisibility());
        // The size5 cell is picked from the eraser's own size panel; the eraser stroke runs 10px
        // past each end of the pen line, so the centre pixel comes back white.
        cell(editor.findViewById(R.id.eraserSizeLayout), R.id.size5).performClick();
        drag(canvas, 10, 100, 190, 100);

        Bitmap saved = decode(save(editor));
        assertWhite(saved.getPixel(100, 100));
    }

    @Test
    public void backAsksToSaveWhileStrokesRemainAndUndoTakesThemBack() {
        CaptureEditActivity editor = openEditor();
        drag(editor.findViewById(R.id.scrawlview), 20, 100, 180, 100);
        // choosing another tool keeps the strokes drawn so far
        editor.findViewById(R.id.pen_eraser).performClick();

        // While strokes remain, back asks whether to save, with the capture_edit_exit message.
        editor.findViewById(R.id.iv_actionbar_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertEquals(editor.getString(R.string.capture_edit_exit),
                ((TextView) ask.findViewById(R.id.tv_custom_dialog_message)).getText().toString());
        // Cancel keeps the editor open.
        ask.findViewById(R.id.tv_custom_dialog_cancel).performClick();
        assertFalse(editor.isFinishing());

        // Undo removes the only stroke, so back now finishes at once, and the latest dialog is
        // still the earlier one.
        editor.findViewById(R.id.pen_undo).performClick();
        editor.findViewById(R.id.iv_actionbar_back).performClick();
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareSavesThePictureAndOffersIt() {
        CaptureEditActivity editor = openEditor();
        drag(editor.findViewById(R.id.scrawlview), 20, 100, 180, 100);
        // The more button reveals the top bar that holds share and save.
        editor.findViewById(R.id.tv_actionbar_more).performClick();
        editor.findViewById(R.id.share).performClick();
        idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gv_share));
        // Sharing saves a JPEG into the crop image folder before the share grid is shown; the
        // check reads the last file in the listing.
        File[] files = new File(com.campus.util.FileUtils.getCropImageDirectory()).listFiles();
        assertTrue(files.length > 0);
        assertTrue(files[files.length - 1].getName().endsWith(".JPEG"));
    }

    /** The editor as CaptureHelper opens it: a white picture handed over in pendingBitmap. */
    private static CaptureEditActivity openEditor() {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // The editor reads its picture from pendingBitmap, so it is set before the activity is
        // built.
        CaptureHelper.pendingBitmap = picture;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureEditActivity.class).putExtra("TopHeight", 24);
        CaptureEditActivity editor = Robolectric.buildActivity(CaptureEditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Tap "save" in the top bar; returns the path the toast names. */
    private static String save(Activity editor) {
        // The top bar must be shown by the more button before save can be clicked.
        editor.findViewById(R.id.tv_actionbar_more).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.topbarlayout).getVisibility());
        editor.findViewById(R.id.save).performClick();
        String toast = AppHost.texts(ShadowToast.getLatestToast().getView()).get(0);
        String prefix = editor.getString(R.string.pic_save_success);
        assertTrue(toast, toast.startsWith(prefix));
        // The path is whatever follows the success prefix in the toast, and it must name an
        // existing file.
        String path = toast.substring(prefix.length());
        assertTrue(path, new File(path).isFile());
        return path;
    }

    private static Bitmap decode(String path) {
        try {
            // The saved file is read whole and decoded in memory; an IO failure turns into a test
            // failure.
            byte[] jpeg = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Palette entries are clicked through the parent of the view with this id.
     */
    private static View cell(Activity activity, int id) {
        return (View) activity.findViewById(id).getParent();
    }

    /**
     * Same as above, but the id is looked up only inside the given panel.
     */
    private static View cell(View panel, int id) {
        return (View) panel.findViewById(id).getParent();
    }

    /**
     * Sends a down, eight evenly spaced moves and an up; for example, 20 to 180 moves 20px per
     * step, so the view gets a continuous stroke rather than a jump.
     */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the event is recycled once the view has
        // handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void assertBlue(int pixel) {
        // Loose thresholds allow for JPEG colour loss: blue above 200 and red below 110, with the
        // pixel's hex as the failure message.
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 110);
    }

    private static void assertWhite(int pixel) {
        // White means every channel is above 230, which is again loose enough for JPEG.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230);
    }

    private static void idle() {
        // Runs only the tasks already due and does not advance the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
