package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per drawing tool. startPoint and endPoint hold the stroke in progress. Finished
 * strokes go to startPoints, endPoints and paints at matching indexes, or to paints alongside a
 * subclass's own list.
 */
public abstract class BaseShape {

    /**
     * shape type
     */
    public  int type;
    /**
     * start point list
     */
    public List<PointF> startPoints = new ArrayList<PointF>();
    /**
     * end point list
     */
    public List<PointF> endPoints = new ArrayList<PointF>();
    /**
     * paint list
     */
    public List<Paint> paints = new ArrayList<Paint>();
    /**
     * start point
     */
    public PointF startPoint = new PointF(0, 0);
    /**
     * end point
     */
    public PointF endPoint = new PointF(0, 0);


    /**
     * The shared live paint. saveShape stores a copy, so later color or width changes leave
     * finished strokes as drawn.
     */
    protected  Paint paint;

    public BaseShape(int type, Paint paint) {
        this.type = type;
        this.paint = paint;
    }



    /**
     * set start point and canvas
     * @param startX
     * @param startY
     * @param canvas
     */
    public void setStart(float startX, float startY, Canvas canvas){
        // The canvas argument is unused here.
        startPoint.x = startX;
        startPoint.y = startY;
    }
    /*
        设置画笔颜色
     */
    public void setColor(int color){
        this.paint.setColor(color);
    }
    /**
     * set end point and canvas
     * @param endX
     * @param endY
     * @param canvas
     */
    public void setEnd(float endX, float endY, Canvas canvas){
        endPoint.x = endX;
        endPoint.y = endY;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * set the paint stroke width
     * @param width
     */
    public void setStrokeWidth(int width){
        paint.setStrokeWidth(width);
    }

    /**
     * the function to call the canvas to draw the history on screen
     * @param canvas
     */
    public abstract void drawHistory(Canvas canvas);

    /**
     * draws the shape currently being drawn
     * @param canvas
     */
    public abstract void drawPreview(Canvas canvas);

    /**
     * finish the current stroke and canvas will be changed
     * @param endX
     * @param endY
     * @param canvas
     */
    public void finishStroke(float endX, float endY, Canvas canvas) {
        // Draws onto the given canvas before saving. With a null canvas the stroke is only saved.
        endPoint.x = endX;
        endPoint.y = endY;
        if(canvas != null){
            drawPreview(canvas);
        }
        saveShape();
    }

    /**
     * Check if there is historical data without retraction.
     * @return
     */
    public boolean hasHistory() {
        // Checks paints because every subclass appends to it, whichever list holds its geometry.
        boolean hasHistory = this.paints.size() > 0;
        return hasHistory;
    }

    /**
     * undo the shape
     */
    public boolean undo() {
        // cancel last record.
        if (this.startPoints.size() > 0) {
            // Takes one entry off each list so the three keep the same length. Returns false when
            // there is nothing to undo.
            this.startPoints.remove(this.startPoints.get(this.startPoints.size()-1));
            this.endPoints.remove(this.endPoints.get(this.endPoints.size()-1));
            this.paints.remove(this.paints.get(this.paints.size()-1));

            return true;
        }
        return false;
    }

    /**
     * save the shape to the lists
     */
    public abstract void saveShape();


}
