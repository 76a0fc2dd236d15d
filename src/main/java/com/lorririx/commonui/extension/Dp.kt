/*
 * Converts dp to pixels by the system density, rounded: 10f at 2.75 gives 28.
 */
package com.lorririx.commonui.extension

import android.content.res.Resources

fun Float.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
