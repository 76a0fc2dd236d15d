/*
 * Provides a click listener through setOnSingleClickListener and a check, via
 * NotificationManagerCompat, of whether the app may post notifications.
 */
package viewext

import android.content.Context
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.ext.setOnSingleClickListener

fun View.clickDelay(action: (View) -> Unit) = setOnSingleClickListener(clickAction = action)

fun Context.isNotificationEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()
