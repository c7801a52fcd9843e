/*
 * Records freehand strokes as smoothed paths. setStart resets the working path at the touch point,
 * setEnd appends a quadratic segment once the finger has moved 4px on either axis and previews it,
 * and finishStroke ends the path at the last accepted point, saves copies of the path and paint,
 * then resets the path. drawHistory replays saved paths in order, skipping a null canvas, and undo
 * removes the last path and paint together.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PenShape extends BaseShape{
    Path path = null;
    public List<Path> paths = new ArrayList<Path>();

    public PenShape(int type, Paint paint){
        super(type,paint);
        this.path = new Path();
    }

    @Override
    public void setStart(float startX, float startY, Canvas canvas) {
        this.path.reset();
        this.path.moveTo(startX, startY);
        this.lastX = startX;
        this.lastY = startY;
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    private float lastX = 0;
    private float lastY = 0;
    @Override
    public void setEnd(float endX, float endY, Canvas canvas) {
        float x = endX;
        float y = endY;
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 4 || dy >= 4) {
            // Example: last point (0,0) and a move to (8,6) add a curve with control (0,0) ending
            // at (4,3), so the line passes smoothly through the midpoints.
            this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2, (y + this.lastY) / 2);
            this.lastX = x;
            this.lastY = y;
        }

        if(canvas != null){
            drawPreview(canvas);
        }
    }

    @Override
    public void drawHistory(Canvas canvas) {
        if(canvas == null){
            return;
        }
        for (int i = 0, count = this.paths.size(); i < count; i++) {
            canvas.drawPath(this.paths.get(i), this.paints.get(i));
        }
    }

    @Override
    public void finishStroke(float endX, float endY, Canvas canvas) {
        this.path.lineTo(this.lastX, this.lastY);
        if(canvas != null){
            drawPreview(canvas);
        }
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
        this.paints.add(new Paint(this.paint));
    }
}
