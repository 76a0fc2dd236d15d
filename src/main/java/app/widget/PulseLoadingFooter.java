/*
 * A pull-to-refresh footer that draws three balls pulsing in turn while loading. The constructor
 * reads the spinner style and colors from XML attributes. onStartAnimator records the start time
 * and switches the paint to the animating color, and dispatchDraw then keeps invalidating itself
 * until onFinish restores the normal color. Colors set through the setters are marked explicit, so
 * later theme colors from setPrimaryColors do not replace them.
 */
package app.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nigeria.quickash.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import androidx.core.graphics.ColorUtils;

import com.scwang.smart.refresh.layout.util.SmartUtil;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class PulseLoadingFooter extends SimpleComponent implements RefreshFooter {

    /**
     * One paint serves all three balls: normal color while idle, animating color while animating.
     */
    public Paint paint;
    public int normalColor = 0xffeeeeee;
    public int animatingColor = 0xffe75946;
    /**
     * True once a color was set explicitly; setPrimaryColors leaves such colors alone.
     */
    public boolean normalColorSet;
    public boolean animatingColorSet;

    /**
     * Millisecond time at which the animation began; 0 while idle.
     */
    public long startTime = 0;
    public TimeInterpolator interpolator;
    public boolean animating = false;
    public float spacing;

    public PulseLoadingFooter(Context context) {
        this(context, null);
    }

    public PulseLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setMinimumHeight(SmartUtil.dp2px(60));
        interpolator = new AccelerateDecelerateInterpolator();
        // The TypedArray must be recycled after reading, which happens once all attributes are
        // read.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        mSpinnerStyle = SpinnerStyle.Translate;
        // mSpinnerStyle is set to Translate first so that its index is the fallback when the attribute
        // is absent. The stored int indexes SpinnerStyle.values directly, so a value outside that
        // array throws.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.BallPulseFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // When an attribute is absent, the default color is kept and its set flag stays false.
        if (ta.hasValue(R.styleable.BallPulseFooter_srlNormalColor)) {
            setNormalColor(ta.getColor(R.styleable.BallPulseFooter_srlNormalColor, 0));
        }
        if (ta.hasValue(R.styleable.BallPulseFooter_srlAnimatingColor)) {
            setAnimatingColor(ta.getColor(R.styleable.BallPulseFooter_srlAnimatingColor, 0));
        }

        ta.recycle();

        // The 4 dp gap between balls also serves as a margin at each end of the smaller side when
        // sizing them.
        spacing = SmartUtil.dp2px(4);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Theme colors apply only where no explicit color was set; each flag is reset afterwards
        // so these calls do not count as explicit. The animating color needs at least two colors.
        // With a single color, normal becomes 0x99-alpha white laid over that color.
        if (!animatingColorSet && colors.length > 1) {
            setAnimatingColor(colors[0]);
            animatingColorSet = false;
        }

        if (!normalColorSet) {
            if (colors.length > 1) {
                setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                setNormalColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            normalColorSet = false;
        }
    }

    public PulseLoadingFooter setNormalColor(int color) {
        normalColor = color;
        normalColorSet = true;

        // While animating, only the stored value changes; onFinish applies it later.
        if (!animating) {
            paint.setColor(color);
        }
        return this;
    }

    public PulseLoadingFooter setAnimatingColor(int color) {
        animatingColor = color;
        animatingColorSet = true;

        if (animating) {
            paint.setColor(color);
        }
        return this;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        int cWidth = getWidth();
        int cHeight = getHeight();
        // With a 300×180 px view and 12 px spacing, radius is (180 - 24) / 6 = 26. x is the first
        // ball's center, one diameter plus one gap left of the middle, so the second ball sits at
        // the center.
        float radius = (Math.min(cWidth, cHeight) - spacing * 2) / 6;
        float x = cWidth / 2f - (radius * 2 + spacing);
        float y = cHeight / 2f;

        long time = System.currentTimeMillis();
        // each ball pulses on a 750 ms cycle, offset by 120 ms from the previous one
        for (int i = 0; i < 3; i++) {
            long delay = time - startTime - (120 * (i + 1));
            // 870 ms after the start, the first ball has delay 750, so percent is 0 and it is
            // drawn at full size; before its delay elapses, percent stays 0.
            float percent = delay > 0 ? (delay % 750 / 750f) : 0;
            float offset = interpolator.getInterpolation(percent);

            canvas.save();
            canvas.translate(x + radius * 2 * i + spacing * i, y);
            // Scale falls from 1 to 0.3 over the first half of the interpolated cycle and rises
            // from 0.3 back to 1.0 over the second.
            if (offset < 0.5) {
                offset = 1 - offset * 2 * 0.7f;
                canvas.scale(offset, offset);
            } else {
                offset = offset * 2 * 0.7f - 0.40f;
                canvas.scale(offset, offset);
            }
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }

        super.dispatchDraw(canvas);

        // Invalidating from the draw schedules the next frame, which keeps the pulse running until
        // onFinish clears animating.
        if (animating) {
            this.invalidate();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        animating = false;
        startTime = 0;
        paint.setColor(normalColor);
        // Returns 0, so the layout waits no extra time for a finish animation.
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int frame, int percent) {
        // The guard keeps repeated calls from resetting startTime and restarting the pulse.
        if (!animating) {
            invalidate();
            animating = true;
            startTime = System.currentTimeMillis();
            paint.setColor(animatingColor);
        }
    }
}
