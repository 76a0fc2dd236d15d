package liveness

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.EventManager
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

/** The earn-phone-credit (airtime) offer: when it is taken, [bind]'s flow asks the home tab to reload. */
object AirtimeChargeHelper {
    private var flow: MutableSharedFlow<Boolean>? = null

    fun bind(activity: FragmentActivity?, flow: MutableSharedFlow<Boolean>) {
        this.flow = flow
    }

    /** The offer's dialog opens from its push jump (PageAction.MAIN_EARN_PHONE_CREDIT); nothing to show here. */
    fun show(activity: FragmentActivity?) {}
}
