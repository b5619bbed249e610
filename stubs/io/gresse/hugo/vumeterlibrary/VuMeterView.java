// Stand-in for the VuMeterView of the "vumeterlibrary" library, which no registry here serves:
// written for this app from its callers, with only the members that they use.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * A row of bars that jump to new random heights while the meter runs, and sink to nothing when
 * it stops.
 */
public class VuMeterView extends View {

    /**
     * Bar count, speed and color are fixed in this stub; the library's view reads them from XML
     * attributes.
     */
    private static final int BARS = 5;
    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] heights = new float[BARS];
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean moving = false;
            for (int i = 0; i < BARS; i++) {
                heights[i] = running ? 0.2f + 0.8f * random.nextFloat() : heights[i] * 0.5f;
                if (!running && heights[i] < 0.02f) {
                    heights[i] = 0;
                }
                moving |= heights[i] > 0;
            }
            invalidate();
            if (running || moving) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 183, 77));
    }

    /** Starts the bars; with animate false they take their first heights at once. */
    public void resume(boolean animate) {
        running = true;
        removeCallbacks(frame);
        if (animate) {
            postDelayed(frame, FRAME_MS);
        } else {
            frame.run();
        }
    }

    /** Stops the bars; with animate true they sink frame by frame, else they drop at once. */
    public void stop(boolean animate) {
        running = false;
        removeCallbacks(frame);
        if (animate) {
            postDelayed(frame, FRAME_MS);
        } else {
            Arrays.fill(heights, 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (1 - heights[i]);
            canvas.drawRect(i * slot + slot / 4, top, (i + 1) * slot - slot / 4, getHeight(), paint);
        }
    }
}
