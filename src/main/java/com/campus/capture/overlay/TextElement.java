/*
 * Draws a fixed text string at the shape's end point as a preview, using a copy of the shape paint
 * with text size 50 and the default typeface; drawHistory and saveShape do nothing.
 */
package com.campus.capture.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextElement extends BaseShape {
    String text = "sss";
    /**
     * A copy, so the size and typeface set in the constructor leave paint itself unchanged.
     */
    Paint textPaint = new Paint(paint);
    public TextElement(int canvasWidth, Paint paint) {
        super(canvasWidth, paint);
        textPaint.setTextSize(50);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawText(text,endPoint.x,endPoint.y,textPaint);
    }

    @Override
    public void drawHistory(Canvas canvas) {

    }

    @Override
    public void saveShape() {

    }
}
