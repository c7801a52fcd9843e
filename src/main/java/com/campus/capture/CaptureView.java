/*
 * Drawing surface for the capture editor. The source bitmap is fitted and centred on black to form
 * baseBitmap, and strokes go into a transparent strokeBitmap of the same size. setBitmap must be
 * called before the first non-zero size change, which builds both layers. setDrawing and
 * setOnDrawedListener must be called before any touch, because onTouchEvent uses both without
 * checking. Touch events go to the current BaseShape with the stroke canvas, undo rebuilds the
 * stroke layer by replaying each tool that remains in the list, and saveBitmap merges the strokes
 * into baseBitmap before writing a JPEG.
 */
package com.campus.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.campus.base.R;
import com.campus.capture.overlay.BaseShape;
import com.campus.capture.overlay.EraserShape;
import com.campus.widget.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 截取画面 */
public class CaptureView extends View {
    /**
     * Supplied by setDrawing; it is null until then, and touch handling dereferences it.
     */
    private   BaseShape      currentTool     = null;
    /**
     * True from a move until the next down or up, and used to gate the live preview in onDraw.
     */
    private   boolean        drawing         = false;
    /**
     * Tools in order of use. A tool is appended on touch-up only when it differs from the last
     * entry, so using A, then B, then A gives [A, B, A].
     */
    private   List<BaseShape> tools           = new ArrayList<BaseShape>();
    private   OnDrawedListener drawedListener;
    private   boolean          touchable;
    private   Bitmap           strokeBitmap;
    private   Bitmap           bitmap;
    /**
     * Makes sure the layers are built only at the first real size, so later size changes keep the
     * drawing.
     */
    private   boolean          pendingInit = true;
    private   int              width;
    private   int              height;
    private   Bitmap           baseBitmap;
    private   Canvas           canvas;

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDrawedListener {
        void setDrawed(boolean isDrawed);
    }

    /** 点击开始画 */
    private void touchDown(float x, float y) {
        drawing = false;
        currentTool.setStart(x, y, canvas);
    }

    /** 将源图片超出宽高进行适应 */
    private void fitBitmap(Bitmap bm) {
        // 支持缩放
        float scaleWidth;
        float scaleHeight;
        // Only this bitmap's size feeds the fit arithmetic, and it is recycled at the end.
        Bitmap scaleimage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas baseCanvas = new Canvas(baseBitmap);

        baseCanvas.drawBitmap(scaleimage, 0, 0, null);
        baseCanvas.drawColor(Color.BLACK);
        int w = bm.getWidth();
        int h = bm.getHeight();

        if (scaleimage.getWidth() < w || scaleimage.getHeight() < h) {
            scaleWidth = ((float) scaleimage.getWidth() / w);
            scaleHeight = ((float) scaleimage.getHeight() / h);
            float scale = Math.min(scaleWidth, scaleHeight);
            RectF rectf = new RectF();
            rectf.left = (scaleimage.getWidth() - w * scale) / 2;
            rectf.top = (scaleimage.getHeight() - h * scale) / 2;
            rectf.right = rectf.left + (w * scale);
            rectf.bottom = rectf.top + (h * scale);
            baseCanvas.drawBitmap(bm, null, rectf, null);
        } else {
            try {
                // For example, an 800×600 bitmap in a 1080×1600 view is drawn at (140, 500).
                baseCanvas.drawBitmap(bm, (scaleimage.getWidth() - bm.getWidth()) / 2, (scaleimage.getHeight() - bm.getHeight()) / 2, null);
            } catch (Exception e) {
            }
        }
        baseCanvas.save();
        baseCanvas.restore();
        scaleimage.recycle();
    }

    /** 节点改变画 */
    private void touchMove(float x, float y) {
        drawing = true;
        currentTool.setEnd(x, y, canvas);
    }

    /**
     * Starts from an empty stroke layer and replays each tool's history in list order, so earlier
     * strokes stay under later ones.
     */
    private void redrawAll() {
        resetCanvas();
        int length = tools.size();
        for (int i = 0; i < length; i ++ ) {
            BaseShape tool = tools.get(i);
            // 绘图
            tool.drawHistory(canvas);
        }
        invalidate();
    }

    /** 节点结束画 */
    private void touchUp(float x, float y) {
        currentTool.finishStroke(x, y, canvas);
        drawing = false;
    }

    /**
     * Removes entries from the end for as long as undo() on the last one returns false. It stops
     * at the first entry that returns true or when the list is empty, and the recursion is never
     * deeper than the list size.
     */
    private void trimUnfinished() {
        // 如果最后一个操作类没有记录, 说明是未完成的操作
        if (tools.size() > 0 && ! tools.get(tools.size() - 1).undo()) {
            tools.remove(tools.size() - 1);
            trimUnfinished();
        }
    }

    // 重设画布
    private void resetCanvas() {
        // A fresh bitmap is created on each reset, so a replay starts from nothing.
        strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(strokeBitmap);

        canvas.drawColor(Color.TRANSPARENT);

        drawing = false;
    }

    /**
     * Draws the stroke layer onto baseBitmap itself, so the strokes stay merged into the base
     * image after saving.
     */
    private void getPaintedBitmap() {
        Canvas paintedCanvas = null;

        if (baseBitmap != null && ! baseBitmap.isRecycled()) {
            paintedCanvas = new Canvas(baseBitmap);
        }
        if (strokeBitmap != null && ! strokeBitmap.isRecycled()) {
            paintedCanvas.drawBitmap(strokeBitmap, 0, 0, null);
        }
    }

    // 保存图片
    public String saveBitmap(String name, String address) {

        getPaintedBitmap();

        // For example, a directory of "/sdcard/Pictures" and a name of "cap.jpg" give
        // "/sdcard/Pictures/cap.jpg".
        String imageAddress = address + "/" + name;

        // 输出流
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(imageAddress);
            // 缓冲
            bos = new BufferedOutputStream(fos);
            // 输出到文件
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (FileNotFoundException fnfException) {
            fnfException.printStackTrace();
            // Null means saving failed, while a successful save returns the full path.
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            // Closing the buffered stream also closes the file stream beneath it.
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return imageAddress;
    }

    public boolean canUndo() {
        // Any tool used so far may still hold strokes, not only the current one.
        for (BaseShape tool : tools) {
            if (tool.hasHistory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * After trimming and replaying, tells the listener whether any tool is left. An empty list
     * skips the replay, but the listener still receives false.
     */
    public void undo() {
        if (tools.size() > 0) {
            trimUnfinished();
            redrawAll();
        }
        int size = tools.size();
        if (drawedListener != null) {
            drawedListener.setDrawed(size > 0);
        }
    }

    /**
     * Returns the source image given to setBitmap, not the edited result.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn until onSizeChanged has built both layers.
        if (baseBitmap == null || strokeBitmap == null || width <= 0 || width <= 0) {
            return;
        }
        // 底图和线画布可能已经被回收掉
        if (! baseBitmap.isRecycled() && ! strokeBitmap.isRecycled()) {
            try {
                canvas.drawBitmap(baseBitmap, 0, 0, null);
                canvas.drawBitmap(strokeBitmap, 0, 0, null);
            } catch (Exception e) {
            }
        }
        // The live preview is shown only while a move is in progress, and never for EraserShape.
        if (currentTool != null && drawing && ! (currentTool instanceof EraserShape)) {
            currentTool.drawPreview(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // If building the layers fails, pendingInit is already false, so there is no retry and a
        // missing layer keeps onDraw returning early.
        if (pendingInit && w > 0 && h > 0) {
            try {
                pendingInit = false;
                width = w;
                height = h;

                fitBitmap(bitmap);
                resetCanvas();
            } catch (OutOfMemoryError e) {
                ToastUtil.showToast(R.string.capture_too_large_capture_pic);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (! touchable) {
            return false;
        }
        // Any touch while touchable marks the image as drawn, even one that leaves no mark.
        drawedListener.setDrawed(true);
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The tool is recorded on touch-up before finishStroke runs, so a gesture that
                // never ends in an up is not listed.
                if (tools.size() == 0 || tools.get(tools.size() - 1) != currentTool) {
                    tools.add(currentTool);
                }
                touchUp(x, y);
                break;
            default:
                // Other actions are consumed without a redraw.
                return true;

        }
        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDrawing(final BaseShape tool) {
        // Takes effect from the next touch event.
        currentTool = tool;
    }

    public void setOnDrawedListener(OnDrawedListener listener) {
        drawedListener = listener;
    }

    public void setTouchable(boolean isTouchable) {
        this.touchable = isTouchable;
    }
}
