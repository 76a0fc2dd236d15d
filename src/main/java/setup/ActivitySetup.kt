package setup

import android.app.Activity
import android.view.WindowManager

/** Form pages: the keyboard resizes the page instead of covering the fields. */
object ActivitySetup {
    @JvmStatic fun setup(activity: Activity) = activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
