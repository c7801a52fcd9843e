/*
 * Draws circles from a drag: the start and end points span a box whose center is the circle's
 * center and whose larger half side is the radius. drawPreview uses the live points and paint;
 * saveShape copies them into the parallel startPoints, endPoints and paints lists that drawHistory
 * replays and the base undo trims.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class CircleShape extends BaseShape{

    public CircleShape(int type, Paint paint){
        super(type,paint);
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if(this.startPoint != null && this.endPoint != null){
            float x1 = this.startPoint.x;
            float x2 = this.endPoint.x;
            float y1 = this.startPoint.y;
            float y2 = this.endPoint.y;
            float h = Math.abs(x1-x2);
            float v = Math.abs(y1-y2);

            // Example: start (10,10) and end (50,30) give center (30,20) and radius max(20,10) =
            // 20.
            float r =  Math.max(h/2,v/2);

            canvas.drawCircle((x2 - x1)/2 + x1,(y2 - y1)/2 + y1,r,this.paint);
        }
    }

    @Override
    public void drawHistory(Canvas canvas) {
        for (int i = 0, count = this.startPoints.size(); i < count; i++){
            float x1 = this.startPoints.get(i).x;
            float x2 = this.endPoints.get(i).x;
            float y1 = this.startPoints.get(i).y;
            float y2 = this.endPoints.get(i).y;
            float h = Math.abs(x1-x2);
            float v = Math.abs(y1-y2);
            float r = Math.max(h/2,v/2);

            canvas.drawCircle((x2 - x1)/2 + x1,(y2 - y1)/2 + y1,r, paints.get(i));
        }
    }

    @Override
    public void saveShape() {
        this.startPoints.add(new PointF(this.startPoint.x, this.startPoint.y));
        this.endPoints.add(new PointF(this.endPoint.x, this.endPoint.y));
        this.paints.add(new Paint(this.paint));
    }

}
