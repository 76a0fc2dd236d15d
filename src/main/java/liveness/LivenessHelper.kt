package liveness

import android.content.Context
import androidx.fragment.app.FragmentActivity
import account.AccountManager
import app.analytics.EventManager
import com.fenvirex.dompet.loan.ui.dialog.AirtimeChargeNotifyDialog
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.flow.MutableSharedFlow
import com.fenvirex.dompet.sdk.model.LivenessRecordBean

/** What the home tab does with a liveness check the backend asks for. */
object LivenessHelper {
    /** A check still to do ("0") opens the liveness step; otherwise [onDone]. */
    fun handleRecord(record: LivenessRecordBean, origin: String, context: Context, onDone: () -> Unit) {
        if (record.livingStatus == "0") ARouter.getInstance().build("/sdk/LiveDetectionActivity")
            .withString("origin", origin).withInt("livingCount", record.livingCount ?: 0).navigation(context)
        else onDone()
    }

    fun reportRecord(record: Any, origin: String) =
        EventManager.trackEventWithParams("liveness_record", mapOf("origin" to origin, "record" to record.toString()))
}

/** The earn-phone-credit (airtime) offer on the home tab, for users in its A/B test (APP_Earn_Phone_Credit_Random). */
object AirtimeChargeHelper {
    private var flow: MutableSharedFlow<Boolean>? = null
    private var shown = false

    fun bind(activity: FragmentActivity?, flow: MutableSharedFlow<Boolean>) {
        this.flow = flow
    }

    /** The home tab asks on every banner load; the offer shows once a run. */
    fun show(activity: FragmentActivity?) {
        if (shown || activity == null || !AccountManager.getInstance().isAbTestEnabled("APP_Earn_Phone_Credit_Random")) return
        shown = true
        AirtimeChargeNotifyDialog.newInstance().show(activity.supportFragmentManager, AirtimeChargeNotifyDialog.getTag())
    }
}
