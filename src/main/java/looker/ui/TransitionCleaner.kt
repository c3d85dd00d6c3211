package looker.ui

import android.app.Activity
import android.view.View
import androidx.collection.ArrayMap
import java.lang.ref.WeakReference
import androidx.transition.TransitionManager

object TransitionCleaner {

    /**
     * Removes the activity's decor view from the map of running transitions.
     *
     * This method uses reflection to read the transition manager's thread-local
     * map of running transitions. Any failure is ignored.
     *
     */
    fun clearRunningTransitions(activity: Activity) {
        // Any Exception, such as a missing field or a failed cast, is swallowed. Errors are not
        // caught.
        try {
            // Retrieve the private static field "sRunningTransitions" from the transition manager class
            var field = TransitionManager::class.java.getDeclaredField("sRunningTransitions").apply {
                isAccessible = true
            }

            // Obtain the ThreadLocal object stored in the static field
            // Note: the instance argument is ignored for static fields
            var threadLocal = field.get(TransitionManager::class.java) as ThreadLocal<*>

            // Get the WeakReference to the map of running transitions from the current thread
            val weakRef = threadLocal.get() as WeakReference<*>?

            // Extract the map from the weak reference
            val map = weakRef?.get() as ArrayMap<View, Any?>?

            // Get the root view of the activity
            var sceneRoot = activity.window.decorView

            // If the map contains this scene root, remove it
            map?.let {
                if (it.containsKey(sceneRoot)) {
                    it.remove(sceneRoot)
                }
            }
        } catch (e: Exception) {}
    }
}
