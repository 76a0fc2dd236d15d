/*
 * Launches the app's first screen and then follows each activity it starts, one after another,
 * drawing each screen and each shown dialog into a numbered PNG. The backend URL is published as
 * the system property app.baseUrl before any activity is built. The fixed qualifiers, together
 * with native graphics, size the drawn pixels to a 360×640 dp screen at xhdpi.
 */
package com.nigeria.quickash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fenvirex.dompet.ui.WelcomeActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.File

/**
 * Starts the app as a user would (`mvn test -Dtest=AppLauncher`, kept out of the default test run): the
 * backend stand-in on the port of the setting server.port, then WelcomeActivity under Robolectric. It
 * prints each screen it reaches, saves a screenshot of it under target/screenshots, and takes the
 * first start's permission dialog through Agree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            val server = BackendServer.start()
            System.setProperty("app.baseUrl", server.baseUrl())
            println("backend stand-in at ${server.baseUrl()}")
        }
    }

    /**
     * Numbers the files in the order they are taken, so the first screen becomes
     * 01-WelcomeActivity.png.
     */
    private var shots = 0

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screenshot(name: String, view: View) {
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        // The view is measured at exactly the display size, which is 720×1280 px for 360×640 dp at
        // xhdpi. It is laid out before the bitmap is sized from view.width and view.height,
        // because those stay zero until layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/%02d-%s.png".format(++shots, name))
        // mkdirs creates target/screenshots on the first shot; on later shots the folder exists,
        // it returns false, and that result is ignored.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $name -> $file")
    }

    /**
     * Only the fragments of a FragmentActivity are searched; any other activity gives an empty
     * list.
     */
    private fun dialogs(activity: Activity) =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>().orEmpty()

    @Test
    fun launch() {
        var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        screenshot(activity.javaClass.simpleName, activity.window.decorView)
        for (dialog in dialogs(activity)) {
            screenshot(dialog.javaClass.simpleName, dialog.requireDialog().window!!.decorView)
            // A dialog without agree_view is only screenshotted, and the loop moves on to the next
            // one.
            dialog.requireView().findViewById<View>(R.id.agree_view)?.performClick()
            idle()
        }
        while (true) {
            // nextStartedActivity removes the intent it returns, so each start is handled once.
            // The loop follows the chain of screens until no start is left.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            screenshot(type.simpleName, activity.window.decorView)
        }
    }
}
