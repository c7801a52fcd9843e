/*
 * Five vertical bars that shrink and grow in a staggered wave. The listeners set up in
 * createAnimators fill barScales, and draw reads it to scale each bar.
 */
package com.campus.widget.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 五根竖条缩放的加载动画
 */
public class BarsIndicatorController extends BaseIndicatorController {

    float[] barScales = new float[]{1, 1, 1, 1, 1};

    @Override
    public List<Animator> createAnimators() {

        List<Animator> animators = new ArrayList<>();
        // Each bar starts 100 ms after the one before it, so the five run out of phase. Each
        // animator goes 1 to 0.4 to 1 in 1000 ms, repeats forever, and is started here.
        long[] delays = new long[]{100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[index]);
            scaleAnim.addUpdateListener(new BarUpdateListener(this, index));
            scaleAnim.start();
            animators.add(scaleAnim);
        }

        return animators;
    }

    /**
     * 绘制动画
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The width is split into 11 units: five bars, with one-unit gaps and end margins. The int
        // width is divided before widening, so 100 px gives 9-px units.
        float lineWidth = getTargetWidth() / 11;
        float lineHeight = getTargetHeight() / 2.5f;
        float translateX = lineWidth / 2;
        float translateY = getTargetHeight() / 2;

        for (int i = 0; i < 5; i++) {
            canvas.save();
            // Bar i covers units 2i+1 to 2i+2, so with 10-px units the bars span 10 to 20, 30 to
            // 40, up to 90 to 100. At scale 1 each bar is 0.8 of the height, scaled about the
            // vertical center.
            float distance = (i * 2 + 2) * lineWidth - lineWidth / 2;
            canvas.translate(distance, translateY);
            canvas.scale(1, barScales[i]);
            canvas.drawRoundRect(new RectF(-lineWidth / 2, -lineHeight, translateX, lineHeight), 5, 5, paint);
            canvas.restore();
        }
    }
}
