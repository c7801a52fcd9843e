/*
 * Draws ovals inscribed in the box spanned by the drag's start and end points. drawPreview
 * refreshes the bounds rectangle from those points before drawing, and saveShape copies bounds
 * rather than the points, so finishStroke with a null canvas saves the box last previewed. undo
 * and drawHistory work on the ovals and paints lists, which stay in step.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class OvalShape extends BaseShape{

    public List<RectF> ovals = new ArrayList<RectF>();
    RectF bounds = null;

    public OvalShape(int type, Paint paint){
        super(type,paint);
        this.bounds = new RectF();
    }

    @Override
    public void drawPreview(Canvas canvas) {
        this.bounds.left = this.startPoint.x;
        this.bounds.right = this.endPoint.x;
        this.bounds.top = this.startPoint.y;
        this.bounds.bottom = this.endPoint.y;
        canvas.drawOval(this.bounds, this.paint);

    }

    @Override
    public void drawHistory(Canvas canvas) {

        for (int i = 0, count = this.ovals.size(); i < count; i++) {
            canvas.drawOval(this.ovals.get(i), this.paints.get(i));
        }
    }

    @Override
    public boolean undo() {

        if (this.ovals.size() > 0) {
            this.ovals.remove(this.ovals.get(this.ovals.size()-1));
            this.paints.remove(this.paints.get(this.paints.size()-1));
            return true;
        }
        return false;
    }

    @Override
    public void saveShape() {
        this.ovals.add(new RectF(bounds));
        this.paints.add(new Paint(this.paint));
    }

}
