/*
 * Draws a movable, resizable crop box over the view, dims everything outside it, and outlines it
 * with corner handles in the theme color. The constructor places a centered square, onTouchEvent
 * decides on ACTION_DOWN what the touch grabs and then rewrites the four crop edges on each later
 * event, and onDraw paints from those same edges. getCropRect returns the current box in view
 * coordinates.
 */
package com.campus.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.campus.base.R;

class CropOverlayView extends View {
    /**
     * Box edges in view-local pixels, changed only by the constructor and onTouchEvent.
     */
    private int cropLeft = 0, cropTop = 0, cropRight = 0, cropBottom = 0;
    private int viewWidth,viewHeight;
    private Context context;
    private int themeColor;

    CropOverlayView(Context ctx, int width,int height) {
        super(ctx);
        context = ctx;
        viewHeight = height;
        viewWidth = width;
        // popHeight starts as viewHeight and, inside CapturePicActivity, adds its windowRc.top and
        // mBottomHeight; it picks the branch below and sets the side in the else branch.
        int popHeight = viewHeight;
        CapturePicActivity captureActivity = null;
        if(ctx instanceof  CapturePicActivity){
            captureActivity = (CapturePicActivity)ctx;
        }
        if(captureActivity != null){
            popHeight = viewHeight +captureActivity.windowRc.top+captureActivity.mBottomHeight;
        }
        // initial square crop box, sized from the width or from the full height, whichever is smaller
        if(popHeight > viewWidth) {
            // Example: width 1080 and viewHeight 1500 give left 180, right 900, side 720, top 390
            // and bottom 1110; multiplying before dividing keeps 5/6 from truncating to 0.
            cropLeft = viewWidth / 6;
            cropRight = viewWidth * 5/6;
            cropTop = (viewHeight - (cropRight-cropLeft))/2;
            cropBottom = cropTop + (cropRight-cropLeft);

        } else {
            // Side is two thirds of popHeight, centered both ways: popHeight 900, width 1600 and
            // viewHeight 800 give side 600, left 500, right 1100, top 100, bottom 700.
            cropLeft = (viewWidth - popHeight*4/6)/2;
            cropRight = cropLeft + popHeight*4/6;
            cropTop = (viewHeight - popHeight*4/6)/2;
            cropBottom = cropTop + popHeight*4/6;
        }

        themeColor = ctx.getResources().getColor(R.color.base_theme_color);
    }

    /**
     * Returns a float, so the +0.5 only rounds if the caller casts the result to int.
     */
    public float dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    public Rect getCropRect() {
        return new Rect(cropLeft, cropTop, cropRight, cropBottom);
    }
     Paint maskPaint = new Paint();
     Paint borderPaint = new Paint();
     Paint handlePaint = new Paint();

    @Override protected void onDraw(Canvas canvas) {
        // dim everything outside the crop box
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(160);
        // Top and bottom bands span the full width, while the side bands run only between cropTop
        // and cropBottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, this.viewWidth, cropTop, maskPaint);
        canvas.drawRect(0, cropBottom, this.viewWidth, this.viewHeight , maskPaint);
        canvas.drawRect(0, cropTop, cropLeft, cropBottom, maskPaint);
        canvas.drawRect(cropRight, cropTop, this.viewWidth, cropBottom, maskPaint);

        // crop box border
        borderPaint.setStyle(Paint.Style.STROKE);
        // Sizes are dp*density+0.5: at density 2 the border is 3.5px, the handle radius 6.25px,
        // the handle stroke 12.5px and each handle arm 20.5px.
        final float scale = context.getResources().getDisplayMetrics().density;
        float thickness = 1.5f * scale + 0.5f;
        borderPaint.setStrokeWidth(thickness);
        borderPaint.setColor(this.themeColor);
        canvas.drawRect(cropLeft, cropTop, cropRight, cropBottom, borderPaint);

        // corner handles
        handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float radius =  (6f * scale + 0.5f) / 2;
        handlePaint.setStrokeWidth(radius * 2);
        handlePaint.setColor(this.themeColor);
        float lineLen =  10f * scale + 0.5f;
        // Each corner is an L of two arms that start radius past the corner, so the thick strokes
        // fill the corner square.
        canvas.drawLine(cropLeft, cropTop - radius, cropLeft, cropTop + lineLen, handlePaint);
        canvas.drawLine(cropLeft - radius, cropTop, cropLeft + lineLen, cropTop, handlePaint);

        canvas.drawLine(cropRight, cropTop - radius, cropRight, cropTop + lineLen, handlePaint);
        canvas.drawLine(cropRight + radius, cropTop, cropRight - lineLen, cropTop, handlePaint);

        canvas.drawLine(cropRight, cropBottom + radius, cropRight, cropBottom - lineLen, handlePaint);
        canvas.drawLine(cropRight + radius, cropBottom, cropRight - lineLen, cropBottom, handlePaint);

        canvas.drawLine(cropLeft, cropBottom + radius, cropLeft, cropBottom - lineLen, handlePaint);
        canvas.drawLine(cropLeft - radius, cropBottom, cropLeft + lineLen, cropBottom, handlePaint);
    }

    /**
     * Offsets hold the gap between the touch and the grabbed edges, so edges keep that gap instead
     * of jumping to the finger; the flags record which edges later events move.
     */
    float dragOffsetX = 0, dragOffsetY = 0, touchX = 0, touchY = 0;
    boolean dragMove = false, dragLeft = false, dragRight = false, dragTop = false, dragBottom = false;

    @Override public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int action = event.getAction();
        switch (action) {
            // ACTION_UP clears the flags and falls through to the apply step, which then moves
            // nothing, redraws and returns false.
            case MotionEvent.ACTION_UP:
                dragMove = false;
                dragLeft = false;
                dragRight = false;
                dragTop = false;
                dragBottom = false;

                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                // Flags are cleared first so a touch outside every zone grabs nothing; returning
                // false for that DOWN means the view gets no later events of the gesture.
                dragMove = false;
                dragLeft = false;
                dragRight = false;
                dragTop = false;
                dragBottom = false;

                // pick what the touch grabs: the whole box, a corner or an edge (35px tolerance)
                if (touchX > cropLeft+35 && touchX < cropRight-35 && touchY > cropTop+35 && touchY < cropBottom-35) {
                    // The interior zone is tested first and excludes a 35px band inside each edge,
                    // so with the 140px minimum the area that moves the whole box is at least 70px
                    // across.
                    dragOffsetX = touchX - cropLeft;
                    dragOffsetY = touchY - cropTop;
                    dragMove = true;
                }
                else if (touchX > cropLeft-35 && touchX < cropLeft+35 && touchY > cropTop-35 && touchY < cropTop+35) {
                    // Corner zones come before edge zones, so a touch near a corner resizes both
                    // of its edges.
                    dragOffsetX = touchX - cropLeft;
                    dragLeft = true;
                    dragOffsetY = touchY - cropTop;
                    dragTop = true;
                }
                else if (touchX > cropRight-35 && touchX < cropRight + 35 && touchY > cropTop-35 && touchY < cropTop+35) {
                    dragOffsetX = touchX - cropRight;
                    dragRight = true;
                    dragOffsetY = touchY - cropTop;
                    dragTop = true;
                }
                else if (touchX > cropLeft-35 && touchX < cropLeft + 35 && touchY > cropBottom-35 && touchY < cropBottom+35) {
                    dragOffsetX = touchX - cropLeft;
                    dragLeft = true;
                    dragOffsetY = touchY - cropBottom;
                    dragBottom = true;
                }
                else if (touchX > cropRight-35 && touchX < cropRight+35 && touchY > cropBottom-35 && touchY < cropBottom+35) {
                    dragOffsetX = touchX - cropRight;
                    dragRight = true;
                    dragOffsetY = touchY - cropBottom;
                    dragBottom = true;
                }
                else if (touchX > cropLeft-35&& touchX < cropLeft+35 && touchY > cropTop&& touchY < cropBottom) {
                    dragOffsetX = touchX - cropLeft;
                    dragLeft = true;
                }
                else if (touchX > cropRight-35&& touchX < cropRight+35 && touchY > cropTop && touchY < cropBottom) {
                    dragOffsetX = touchX - cropRight;
                    dragRight = true;
                }
                else if (touchY > cropTop-35 && touchY < cropTop+35 && touchX > cropLeft && touchX < cropRight) {
                    dragOffsetY = touchY - cropTop;
                    dragTop = true;
                }
                else if (touchY > cropBottom-35 && touchY < cropBottom+35 && touchX > cropLeft && touchX < cropRight) {
                    dragOffsetY = touchY - cropBottom;
                    dragBottom = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Other actions, such as ACTION_CANCEL, leave the box and flags as they are and
                // only redraw.
                invalidate();
                return dragMove || dragLeft || dragRight || dragTop || dragBottom;
        }

        // apply the drag, keeping the box inside the view and at least 140px wide and high
        if (dragMove) {
            // The box keeps its size: each axis is clamped at 0 first, then pushed back if its far
            // edge passes the view's size.
            int prevCropWidth = cropRight - cropLeft;
            int prevCropHeight = cropBottom - cropTop;

            cropTop = (int)(event.getY() - dragOffsetY);
            if (cropTop < 0) {
                cropTop = 0;
            }
            cropBottom = cropTop + prevCropHeight;
            if (cropBottom > viewHeight) {
                cropBottom = viewHeight;
                cropTop = cropBottom - prevCropHeight;
            }

            cropLeft = (int)(event.getX() - dragOffsetX);
            if (cropLeft < 0) {
                cropLeft = 0;
            }
            cropRight = cropLeft + prevCropWidth;
            if (cropRight > viewWidth) {
                cropRight = viewWidth;
                cropLeft = cropRight - prevCropWidth;
            }
        }

        // A corner drag sets one horizontal and one vertical flag, so two of these blocks run on
        // the same event.
        if (dragLeft) {
            // Clamping at 0 wins over the width check; otherwise a width under 140 pins the edge,
            // e.g. cropRight 600 and a new left of 500 give 460.
            cropLeft = (int)(event.getX() - dragOffsetX);
            if (cropLeft < 0) {
                cropLeft = 0;
            } else if (cropRight - cropLeft < 140) {
                cropLeft = cropRight - 140;
            }
        }

        if (dragRight) {
            // Same as the left edge, mirrored: stop at viewWidth, else stay at least 140px right
            // of cropLeft; the top and bottom blocks below follow the same pattern.
            cropRight = (int)(event.getX() - dragOffsetX);
            if (cropRight > viewWidth) {
                cropRight = viewWidth;
            } else if (cropRight - cropLeft < 140) {
                cropRight = cropLeft + 140;
            }
        }

        if (dragTop) {
            cropTop = (int)(event.getY() - dragOffsetY);
            if (cropTop < 0) {
                cropTop = 0;
            } else if (cropBottom - cropTop < 140) {
                cropTop = cropBottom - 140;
            }
        }

        if (dragBottom) {
            cropBottom = (int)(event.getY() - dragOffsetY);
            if (cropBottom > viewHeight) {
                cropBottom = viewHeight;
            } else if (cropBottom - cropTop < 140) {
                cropBottom = cropTop + 140;
            }
        }

        invalidate();

        // consume the event only while something is being dragged
        return dragMove || dragLeft || dragRight || dragTop || dragBottom;
    }
}
