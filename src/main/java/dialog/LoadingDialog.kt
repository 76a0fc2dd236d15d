package dialog

import android.app.ProgressDialog
import android.content.Context

/** A modal spinner shown while a page waits. */
class LoadingDialog(context: Context) : ProgressDialog(context) {
    init { setCancelable(false) }
}
