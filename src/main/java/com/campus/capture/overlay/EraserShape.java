/*
 * Records freehand erase strokes as smoothed paths drawn with a DST_OUT paint, which removes the
 * destination pixels it covers instead of painting white. setStart resets the working path, setEnd
 * extends and previews it, and finishStroke saves copies of the path and erase paint into paths
 * and paints before resetting. drawHistory replays those pairs in order and undo drops the last
 * one.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

public class EraserShape extends BaseShape{
    Path path = null;
    public List<Path> paths = new ArrayList<Path>();

    /**
     * 橡皮画笔
     */
    Paint erasePaint;

    public EraserShape(int type, Paint paint){
        super(type,paint);
        this.path = new Path();
        this.erasePaint = new Paint();
        this.erasePaint.setColor(0xFFFFFFFF);//橡皮擦颜色为白色
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.erasePaint.setStyle(Paint.Style.STROKE); //设置空心
        // Default width is 13px; setStrokeWidth changes both this paint and the base one.
        this.erasePaint.setStrokeWidth(26 / 2);
    }

    @Override
    public void setStart(float startX, float startY, Canvas canvas){
        this.path.reset();//清除线
        this.path.moveTo(startX, startY);
        this.lastX = startX;
        this.lastY = startY;
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if(canvas != null){
            canvas.drawPath(this.path, this.erasePaint);
        }
    }

    private float lastX = 0;
    private float lastY = 0;

    @Override
    public void setEnd(float endX, float endY, Canvas canvas){
        float x = endX;
        float y = endY;
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        // Moves under 4px on both axes are skipped; otherwise a quad curve uses the last point as
        // control and ends at the midpoint, e.g. last (0,0) and new (10,0) end at (5,0).
        if (dx >= 4 || dy >= 4) {
            this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2, (y + this.lastY) / 2);
            this.lastX = x;
            this.lastY = y;
        }

        if(canvas != null){
            drawPreview(canvas);
        }
    }

    @Override
    public void setStrokeWidth(int width) {
        super.setStrokeWidth(width);
        this.erasePaint.setStrokeWidth(width);
    }

    @Override
    public void drawHistory(Canvas canvas) {
        for (int i = 0, count = this.paths.size(); i < count; i++){
            canvas.drawPath(this.paths.get(i), this.paints.get(i));
        }
    }

    @Override
    public void finishStroke(float endX, float endY, Canvas canvas) {
        // The end arguments aren't used; the path is extended to the last accepted point because
        // quad segments stop at midpoints.
        this.path.lineTo(this.lastX, this.lastY);
        drawPreview(canvas);
        saveShape();
        this.path.reset();
    }

    @Override
    public boolean undo() {
        if (paths.size() > 0) {
            this.paths.remove(this.paths.get(this.paths.size()-1));
            this.paints.remove(this.paints.get(this.paints.size()-1));
            return true;
        }

        return false;
    }

    @Override
    public void saveShape() {
        this.paths.add(new Path(this.path));
        this.paints.add(new Paint(this.erasePaint));
    }

}
