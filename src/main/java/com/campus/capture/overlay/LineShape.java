/*
 * Draws straight lines between the drag's start and end points: drawPreview uses the live points
 * and paint, saveShape stores copies of both points and of the paint in the parallel lists, and
 * drawHistory redraws each saved line with its own paint, oldest first.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class LineShape extends BaseShape{


    public LineShape(int type, Paint paint){
        super(type,paint);
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, this.paint);
    }

    @Override
    public void drawHistory(Canvas canvas) {
        for (int i = 0, count = this.startPoints.size(); i < count; i++) {
            canvas.drawLine(this.startPoints.get(i).x, this.startPoints.get(i).y, this.endPoints.get(i).x
                    , this.endPoints.get(i).y, this.paints.get(i));
        }
    }

    @Override
    public void saveShape() {
        this.startPoints.add(new PointF(this.startPoint.x, this.startPoint.y));
        this.endPoints.add(new PointF(this.endPoint.x, this.endPoint.y));
        this.paints.add(new Paint(this.paint));
    }

}
