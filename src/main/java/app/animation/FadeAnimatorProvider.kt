package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeAnimatorProvider(private val alpha: Float = 0f): AnimatorProvider {

    /**
     * Animates from the given alpha to fully opaque over 300 ms; the default 0 fades in from
     * invisible.
     */
    override fun createAnimators(view: View): Array<out Animator> =
        arrayOf(ObjectAnimator.ofFloat(view, "alpha", alpha, 1f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
            })

    companion object
}
