/*
 * Draws a dashed overlay on top of the camera view: an optional oval face guide and optional
 * yellow guide lines. setColor and setShowOval store state and request a redraw with
 * postInvalidate, and onDraw reads that state; the single Paint is reconfigured on each draw.
 */
package aai.v2liveness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class LivenessOverlayView extends View {
    public final Paint paint = new Paint();

    public final DashPathEffect dashEffect;

    public int color;

    public boolean showOval = false;

    public RectF faceRect;

    public boolean showGrid = false;

    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    public void setShowOval(boolean show) {
        this.showOval = show;
        postInvalidate();
    }

    public LivenessOverlayView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        color = Color.WHITE;
        paint.setColor(Color.WHITE);

        // Dashes of 8 px on and 8 px off, with no phase offset.
        dashEffect = new DashPathEffect(new float[]{8, 8}, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setPathEffect(dashEffect);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Stroke scales with view width: 1% of width, so 6 px on a 600 px view.
        paint.setStrokeWidth(width * 0.01f);

        // Computed once on the first draw from width only, so later size changes do not move it;
        // width 600 gives top 100, bottom 500, left about 157, right about 443.
        if (faceRect == null) {
            faceRect = new RectF();
            faceRect.top = width / 6f;
            faceRect.bottom = width - faceRect.top;

            faceRect.left = 0.2616f * width;
            faceRect.right = width - faceRect.left;
        }

        if (showOval) {
            canvas.drawOval(faceRect, paint);
        }
        // The three lines form a U: verticals at 25% and 75% of width joined at five sixths of the
        // height; yellow lasts only until the next draw resets the color.
        if (showGrid) {
            paint.setColor(Color.YELLOW);
            float verticalOffset = 0.25f * width;
            float horizontalSplit = 5f / 6f * height;
            canvas.drawLine(verticalOffset, 0, verticalOffset, horizontalSplit, paint);
            canvas.drawLine(verticalOffset, horizontalSplit, 0.75f * width, 5f / 6f * getMeasuredHeight(), paint);
            canvas.drawLine(0.75f * width, 0, 0.75f * width, horizontalSplit, paint);
        }

        // The dash effect is removed so the Paint carries no path effect between draws.
        paint.setPathEffect(null);
    }

}
