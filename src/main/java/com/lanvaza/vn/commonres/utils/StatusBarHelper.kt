package com.lanvaza.vn.commonres.utils

import android.app.Activity
import android.graphics.Color

/** The page draws under a transparent status bar. */
object StatusBarHelper {
    fun init(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
