/*
 * Shows an alert titled New version whose message is the version's string form; its OK button only
 * dismisses it.
 */
package update

import android.app.AlertDialog
import android.content.Context
import com.lanvaza.vn.commonres.model.UpdateVersion

/** Offers a newer version of the app. */
class UpdateDialog(private val context: Context) {
    fun show(version: UpdateVersion) {
        AlertDialog.Builder(context).setTitle("New version").setMessage(version.toString())
            .setPositiveButton("OK", null).show()
    }
}
