/*
 * Builds a notification from one received push message. The title comes from the notification
 * payload or else the data map, and the launch intent carries every data entry. A time-derived
 * number serves as both the notification id and the PendingIntent request code.
 */
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.nigeria.quickash.R

/**
 * Shows a received push message as a notification. Tapping it opens the app with the message's data as string
 * extras (jump "type" and "action"); the start path hands those to PushJumpManager.
 */
object PushNotifier {
    private const val CHANNEL = "push"

    fun handleMessageIntent(context: Context, message: RemoteMessage) {
        // A message with a title in neither place shows nothing.
        val title = message.notification?.title ?: message.data["title"] ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        message.data.forEach { (key, value) -> intent.putExtra(key, value) }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are required from API 26. Creating one that already exists has no further
            // effect, so it can run for every message.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH))
        }
        // Masking keeps the low 31 bits of the millis, so the Int is never negative. Different ids
        // keep earlier notifications and their PendingIntents from being replaced.
        val id = (System.currentTimeMillis() and 0x7fffffff).toInt()
        // Uses a system icon when the app's icon id is 0. FLAG_IMMUTABLE is added because recent
        // Android versions require a mutability flag on PendingIntents.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(message.notification?.body ?: message.data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }
}
