package result

import com.alibaba.android.arouter.launcher.ARouter

/** Hands a liveness check the backend asks for to the liveness step (the SDK's screen). */
object ResultRouter {
    @JvmStatic fun sendResult(livingCount: Int, bizId: String?) {
        ARouter.getInstance().build("/sdk/LiveDetectionActivity").withInt("livingCount", livingCount)
            .withString("bizId", bizId).navigation()
    }
}
