package autoupdate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanvaza.vn.commonres.model.UpgradeVerInfo

/** Takes the user to a new version's download (request code 1); a forced update leaves no way back into the app. */
class AutoUpdateHelper(private val activity: Activity) {
    private var updateManager: UpdateManager? = null

    fun getUpdateManager(): UpdateManager? = updateManager

    fun startUpdate(info: UpgradeVerInfo) {
        updateManager = UpdateManager(info)
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)), 1)
    }

    inner class UpdateManager(private val info: UpgradeVerInfo) {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (info.forceUpdate) activity.finish()
        }
    }
}
