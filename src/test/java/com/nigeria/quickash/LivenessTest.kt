package com.nigeria.quickash

import aai.v2liveness.LivenessBitmapCache
import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import android.widget.Button
import android.widget.FrameLayout
import com.fenvirex.dompet.sdk.model.LivenessRecordBean
import com.fenvirex.dompet.sdk.ui.LiveDetectionActivity
import com.nigeria.quickash.LoanTestKit.account
import com.nigeria.quickash.LoanTestKit.await
import com.nigeria.quickash.LoanTestKit.initRouter
import com.nigeria.quickash.LoanTestKit.login
import liveness.LivenessHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LivenessTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() { TestBackend.reset(); ShadowCamera.clearCameraInfo() }

    @Test
    fun checkAskedForOpensTheStepWhoseSdkIsRefusedByTheLicenceAndTheAttemptIsRecorded() {
        val user = login()
        initRouter()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        LivenessHelper.handleRecord(LivenessRecordBean().apply { livingStatus = "0"; livingCount = 0 }, "home", app) {}
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LiveDetectionActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(LiveDetectionActivity::class.java, intent).setup().get()
        LoanTestKit.idle()
        page.findViewById<Button>(R.id.confirm_button).performClick()
        val frame = page.findViewById<FrameLayout>(android.R.id.custom)
        val preview = frame.getChildAt(frame.childCount - 1) as TextureView
        val surface = SurfaceTexture(0)
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 720, 1280)
        preview.surfaceTextureListener!!.onSurfaceTextureUpdated(surface)
        assertTrue(await { account(user).livingCount == 1 })
        assertEquals("AUTH_FAILED", account(user).livingResult)
        assertEquals("0", account(user).livingStatus)
        assertEquals(LivenessBitmapCache.getErrorMessage()!!, ShadowToast.getTextOfLatestToast()?.toString())
    }
}
