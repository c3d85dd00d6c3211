/*
 * Animates one side of a view's padding between two values with a single reused ValueAnimator, so
 * a new call replaces the running animation's listener and cancel stops it.
 */
package looker.dashboard

import android.animation.ValueAnimator
import android.view.View
import com.valdavio.droid.utils.looker.PaddingType

class PaddingAnimator {
    private val animator = ValueAnimator()

    fun animatePadding(
        view: View,
        animationDuration: Long,
        type: PaddingType,
        start: Int,
        end: Int
    ) {
        animator.setIntValues(start, end)
        // Listeners of an earlier call would otherwise keep running on this animator.
        animator.removeAllUpdateListeners()
        // The other three sides are captured once here, so changes made to them during the
        // animation are overwritten on each frame.
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        when (type) {
            // The cast to Int holds because the values were set with setIntValues.
            PaddingType.LEFT -> animator.addUpdateListener { view.setPadding(it.animatedValue as Int, top, right, bottom) }
            PaddingType.TOP -> animator.addUpdateListener { view.setPadding(left, it.animatedValue as Int, right, bottom) }
            PaddingType.RIGHT -> animator.addUpdateListener { view.setPadding(left, top, it.animatedValue as Int, bottom) }
            PaddingType.BOTTOM -> animator.addUpdateListener { view.setPadding(left, top, right, it.animatedValue as Int) }
        }
        animator.duration = animationDuration
        animator.start()
    }

    fun cancel() {
        animator.cancel()
    }
}
