// Stand-in for the PlayPauseView of the "playpause" library, which no registry here serves:
// written for this app from its callers, with only the members that they use.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round, clickable button that draws a play triangle, or pause bars once toggled. The shape
 * shown is kept as the view's selected state: selected means pause bars.
 */
public class PlayPauseView extends View {

    private static final int PLAY_COLOR = Color.rgb(46, 125, 50);
    private static final int PAUSE_COLOR = Color.rgb(230, 81, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Switches between the play triangle and the pause bars. */
    public void toggle() {
        // Switches at once in this stub, whereas the library's toggle animates the change between
        // the two shapes.
        setSelected(!isSelected());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(isSelected() ? PAUSE_COLOR : PLAY_COLOR);
        canvas.drawCircle(cx, cy, size / 2, paint);

        paint.setColor(Color.WHITE);
        float unit = size / 8;
        if (isSelected()) {
            canvas.drawRect(cx - 1.5f * unit, cy - 2 * unit, cx - 0.5f * unit, cy + 2 * unit, paint);
            canvas.drawRect(cx + 0.5f * unit, cy - 2 * unit, cx + 1.5f * unit, cy + 2 * unit, paint);
        } else {
            path.reset();
            path.moveTo(cx - 1.2f * unit, cy - 2 * unit);
            path.lineTo(cx + 2 * unit, cy);
            path.lineTo(cx - 1.2f * unit, cy + 2 * unit);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
