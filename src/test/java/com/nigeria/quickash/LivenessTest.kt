/*
 * Follows bank-account entry into liveness detection for a user whose backend account has
 * riskStatus "livedetect". The bank form is filled, the app finishes that screen and starts
 * LiveDetectionActivity with the same bizId, and the test feeds the camera preview one surface so
 * detection runs. It then checks that the backend recorded exactly one attempt with result
 * "AUTH_FAILED" and status "0", and that the toast equals LivenessBitmapCache's error message.
 */
package com.nigeria.quickash

import aai.v2liveness.LivenessBitmapCache
import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import android.widget.Button
import android.widget.FrameLayout
import android.content.Intent
import com.fenvirex.dompet.loan.ui.AddBankAccountActivity
import com.fenvirex.dompet.sdk.ui.LiveDetectionActivity
import com.nigeria.quickash.LoanTestKit.account
import com.nigeria.quickash.LoanTestKit.await
import com.nigeria.quickash.LoanTestKit.initRouter
import com.nigeria.quickash.LoanTestKit.login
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

    /**
     * Clears the fake camera as well as the backend, so the front camera added here does not carry
     * into later tests.
     */
    @After
    fun tearDown() { TestBackend.reset(); ShadowCamera.clearCameraInfo() }

    @Test
    fun bankStepsLivedetectVerdictOpensTheStepWhoseSdkIsRefusedByTheLicenceAndTheAttemptIsRecorded() {
        val user = login()
        account(user).apply { applicationId = "T1"; riskStatus = "livedetect" }
        // The router must be set up before the bank screen is built, since Next navigates by
        // route.
        initRouter()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Grants camera access and registers one front camera at orientation 270, so the detection
        // page can open a camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val bank = Robolectric.buildActivity(AddBankAccountActivity::class.java, Intent(app, AddBankAccountActivity::class.java).putExtra("bizId", "T1")).setup().get()
        LoanTestKit.fillBank(LoanTestKit.bankBinding(bank))
        // follow() builds the activity that the bank screen started, as Android would have.
        val page = LoanTestKit.follow() as LiveDetectionActivity
        assertTrue(bank.isFinishing)
        assertEquals("T1", page.intent.getStringExtra("bizId"))
        LoanTestKit.idle()
        page.findViewById<Button>(R.id.confirm_button).performClick()
        val frame = page.findViewById<FrameLayout>(android.R.id.custom)
        // The preview is taken as the last child of the android.R.id.custom frame, added after the
        // confirm tap.
        val preview = frame.getChildAt(frame.childCount - 1) as TextureView
        val surface = SurfaceTexture(0)
        // No surface appears by itself here, so the listener is called directly with a 720 by 1280
        // surface. The update call then hands detection a frame.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 720, 1280)
        preview.surfaceTextureListener!!.onSurfaceTextureUpdated(surface)
        assertTrue(await { account(user).livingCount == 1 })
        assertEquals("AUTH_FAILED", account(user).livingResult)
        assertEquals("0", account(user).livingStatus)
        // The toast text is a CharSequence, so it is converted with toString before comparing it
        // with the cached error message.
        assertEquals(LivenessBitmapCache.getErrorMessage()!!, ShadowToast.getTextOfLatestToast()?.toString())
    }
}
