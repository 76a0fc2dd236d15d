/*
 * Builds and shows an AlertDialog for an UpgradeVerInfo. setDismissible must be called before
 * showUpgradeInfo because the flag is read when the dialog is built.
 */
package com.fenvirex.dompet.common.upgrade

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.fenvirex.dompet.ui.MainActivity
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import com.nigeria.quickash.R

/** Offers a newer version: Update opens it; Later (not offered for a forced update) closes the offer. */
class UpgradeDialog(private val activity: Activity) {
    private var dismissible = true

    fun setDismissible(dismissible: Boolean) {
        this.dismissible = dismissible
    }

    fun showUpgradeInfo(info: UpgradeVerInfo, onClosed: () -> Unit) {
        // Update starts the download only when the activity is a MainActivity that has an
        // auto-updater; otherwise the tap just closes the dialog.
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.upgrade_title, info.versionName))
            .setMessage(info.content)
            .setCancelable(dismissible)
            .setPositiveButton(R.string.upgrade_now) { _, _ -> (activity as? MainActivity)?.getAutoUpdater()?.startUpdate(info) }
        // onClosed runs only from Later, so a back press or outside tap does not call it.
        if (!info.forceUpdate) builder.setNegativeButton(R.string.upgrade_later) { _, _ -> onClosed() }
        builder.show()
    }
}
