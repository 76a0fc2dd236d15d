/*
 * Supplies one animator that fades a view linearly from the given starting alpha to fully opaque
 * over 300 ms.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeAnimatorProvider(private val alpha: Float = 0f): BaseAnimation {

    /**
     * With the default 0f, each view starts fully transparent.
     */
    override fun animators(view: View): Array<Animator> =
        arrayOf(ObjectAnimator.ofFloat(view, "alpha", alpha, 1f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
            })

    companion object
}
