/*
 * Draws a ring-shaped seek bar and turns touches into a progress value between 0 and max. Touches
 * go through progressAt, which maps a point's angle to a value, then updateProgress, which clamps
 * it, redraws and notifies the listener; onDraw then reads the shared progress and max to size the
 * arc. setProgress from code takes the same path but reports fromUser as false.
 */
package com.lorverio.ambeaartistuti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn as a ring: the track is a full circle and the progress an arc that starts at
 * twelve o'clock and runs clockwise. Dragging a finger around the ring sets the progress from the
 * touch's angle.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels in pixels; at density 2 the stroke is 12 px, shared by
        // both paints.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.seekTrack));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void updateProgress(int value, boolean fromUser) {
        // Clamps to 0..max: with max 100, a value of 130 becomes 100 and -5 becomes 0. The
        // listener is called on every update, even when the value is unchanged.
        progress = Math.max(0, Math.min(value, max));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by a full stroke width keeps the half of the stroke that sticks out past the
        // path inside the view: a 200x300 view with a 12 px stroke gets radius 100 - 12 = 88.
        float radius = Math.min(getWidth(), getHeight()) / 2f - trackPaint.getStrokeWidth();
        arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawOval(arcBounds, trackPaint);
        // Skipped when max is 0 or less, so the sweep never divides by a zero max.
        if (max > 0) {
            // Canvas angle -90 is twelve o'clock; progress 25 of 100 sweeps 90 degrees, ending at
            // three o'clock.
            canvas.drawArc(arcBounds, -90, 360f * progress / max, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(progressAt(event.getX(), event.getY()), true);
                // Returning true on DOWN is what makes the view receive the later MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The progress for a touch at (x, y): its angle clockwise from twelve o'clock around the
     * view's centre, as a share of the full turn.
     */
    private int progressAt(float x, float y) {
        // The arguments are swapped from the usual atan2(y, x) and y is flipped, so 0 degrees is
        // straight up and angles grow clockwise: right of centre gives 90, below gives 180, left
        // gives -90.
        double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (degrees < 0) {
            // Left half: -90 becomes 270, which with max 100 gives 75.
            degrees += 360;
        }
        // Rounds to the nearest step, so an angle just short of a full turn maps to max itself.
        return (int) Math.round(degrees / 360 * max);
    }
}
