package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nigeria.quickash.R

/** Tells the user the account can't apply (being deleted, or the backend's refusal), with an optional icon. */
class AccountDeletingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_account_deleting)
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    fun setMessage(message: String) { findViewById<TextView>(R.id.tv_message).text = message }

    fun setCloseVisible(visible: Boolean) { findViewById<View>(R.id.iv_close).visibility = if (visible) View.VISIBLE else View.GONE }

    fun setIcon(icon: Int) = findViewById<ImageView>(R.id.iv_icon).run { setImageResource(icon); visibility = View.VISIBLE }
}
