/*
 * Robolectric tests that drive the account pages through their views against TestBackend, which
 * starts once for the class and is reset after each test. Most tests log a user in, open a page,
 * click views and use waitFor until the backend's answer shows. They then check the page, its
 * dialogs, the started intents and what the backend stored. The tests cover logout, account
 * deletion and its cancellation, the refusal to delete during repayment, collecting extra phone
 * numbers, the credit-increase photo upload, and the about, version and contact pages.
 * confirmLatest presses the positive button of the newest AlertDialog, and customer() stores a
 * customer whose custId is C1.
 */
package com.nigeria.quickash

import account.AccountManager
import account.AppConfigStore
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvirex.dompet.mine.ui.AboutAppActivity
import com.fenvirex.dompet.mine.ui.AboutUsAc
import com.fenvirex.dompet.mine.ui.VersionUpdateActivity
import com.fenvirex.dompet.mine.ui.ContactUsAc
import com.fenvirex.dompet.mine.ui.CreditIncreaseActivity
import com.fenvirex.dompet.mine.ui.CreditIncreaseInstructionsActivity
import com.fenvirex.dompet.mine.ui.InstructionsDialog
import com.fenvirex.dompet.mine.ui.DeleteAccountAc
import com.fenvirex.dompet.mine.ui.PhoneCollectActivity
import com.fenvirex.dompet.mine.ui.SettingActivity
import com.fenvirex.dompet.mine.ui.dialog.CollectPhoneDialog
import com.fenvirex.dompet.mine.ui.dialog.LoginOutDialog
import com.google.gson.Gson
import com.fenvirex.dompet.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import server.LoanEndpoints
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.CustomerInfo
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun confirmLatest() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun customer() = AccountManager.getInstance().setCustomerInfo(Gson().fromJson("""{"custId":"C1"}""", CustomerInfo::class.java))

    @Test
    fun settingsLogoutClearsTheStoredLogin() {
        loginTestUser()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The credit evaluation row opens the phone collection page.
        settings.findViewById<View>(R.id.ll_evaluate_credit).performClick()
        assertEquals(PhoneCollectActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.ll_logout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoginOutDialog
        // Confirming the dialog logs out, after which Settings finishes.
        dialog.findViewById<View>(R.id.tv_logout_confirm)!!.performClick()
        waitFor { !AccountManager.getInstance().hasMid() }
        assertFalse(AccountManager.getInstance().hasMid())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun deleteAccountAfterASettledLoanThenCancelTheDeletion() {
        // The order is created for the logged-in user and given status 6, with which the deletion
        // below goes ahead.
        LoanEndpoints.createOrder(loginTestUser(), "80000", 14, 1, 0).status = "6"
        // the main screen loads the customer; its Me tab opens Settings, and Settings the deletion page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen loads the customer first; the test keeps waiting until custId is set.
        waitFor { AccountManager.getInstance().customerInfo.custId != null }
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(2)!!.select()
        // Clearing the earlier started intents leaves only those started by the following clicks.
        shadowOf(app).clearNextStartedActivities()
        main.findViewById<View>(R.id.ll_setting).performClick()
        LoanTestKit.follow().findViewById<View>(R.id.ll_delete).performClick()
        val first = LoanTestKit.follow()
        // Waits until the delete section is visible before tapping delete.
        waitFor { first.findViewById<View>(R.id.ll_delete_pending).visibility == View.VISIBLE }
        first.findViewById<View>(R.id.tv_delete_account).performClick()
        // The positive button confirms the deletion, after which the page finishes.
        confirmLatest()
        waitFor { first.isFinishing }
        assertTrue(first.isFinishing)
        // the backend now reports the pending deletion: its date shows, and cancelling ends it
        val second = Robolectric.buildActivity(DeleteAccountAc::class.java).setup().get()
        waitFor { second.findViewById<View>(R.id.ll_delete_normal).visibility == View.VISIBLE }
        assertTrue(second.findViewById<TextView>(R.id.tv_delete_time).text.startsWith("Your account will be deleted on "))
        second.findViewById<View>(R.id.tv_delete_cancel).performClick()
        // Confirming the cancellation also finishes the page.
        confirmLatest()
        waitFor { second.isFinishing }
        assertTrue(second.isFinishing)
    }

    @Test
    fun deleteAccountIsRefusedWhileAnOrderIsInRepayment() {
        // The customer is set directly, without the main screen, before the repayment order is
        // added.
        val mid = loginTestUser(); customer()
        // Adds an order with status 4 for this user; with it, the deletion is refused.
        mine.addOrder(mid, mapOf("status" to "4", "applyTime" to 1L))
        val page = Robolectric.buildActivity(DeleteAccountAc::class.java).setup().get()
        waitFor { page.findViewById<View>(R.id.ll_delete_pending).visibility == View.VISIBLE }
        waitFor { false }
        page.findViewById<View>(R.id.tv_delete_account).performClick()
        // The refusal is an AlertDialog whose message is the delete_account_error string.
        assertEquals(app.getString(R.string.delete_account_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun phoneCollectChecksNigerianNumbersAndSubmitsThemWith234() {
        val mid = loginTestUser()
        val page = Robolectric.buildActivity(PhoneCollectActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_phone_list)
        page.findViewById<View>(R.id.ll_add_phone).performClick()
        // The list needs a measure pass and a 1000 by 2000 layout before any view holder exists to
        // find.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val edit = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_phone)
        edit.setText("0801234567")  // 10 characters starting with 0: 9 digits left, not a number
        // The submit button stays disabled while the number is invalid.
        assertFalse(page.findViewById<View>(R.id.tv_phone_submit).isEnabled)
        edit.setText("08012345678")  // its usual form: sent as 234 + the 10 digits, without the 0
        assertTrue(page.findViewById<View>(R.id.tv_phone_submit).isEnabled)
        // a second row; the first row's view is then reused for it, as a scroll reuses views
        LoanTestKit.pause(); page.findViewById<View>(R.id.ll_add_phone).performClick()
        (list.adapter as PhoneCollectActivity.PhoneCollectAdapter).bindViewHolder(list.findViewHolderForAdapterPosition(0) as BaseViewHolder, 1)
        // Only the first row's number reaches the backend, so the rebinding kept its text and the
        // new empty row is not sent.
        page.findViewById<View>(R.id.tv_phone_submit).performClick()
        waitFor { mine.phones(mid).isNotEmpty() }
        assertEquals(listOf("2348012345678"), mine.phones(mid))
        // A CollectPhoneDialog is the latest dialog after the submit.
        assertTrue(ShadowDialog.getLatestDialog() is CollectPhoneDialog)
    }

    @Test
    fun phoneCollectAsksBeforeLeavingWithUnsubmittedNumbers() {
        val mid = loginTestUser()
        val page = Robolectric.buildActivity(PhoneCollectActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_phone_list)
        page.findViewById<View>(R.id.ll_add_phone).performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // A number without the leading 0, 10 digits long, also becomes 234 followed by those
        // digits: 2348012345678.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_phone).setText("8012345678")
        // Pressing back with an unsubmitted number opens the CollectPhoneDialog instead of closing
        // the page.
        page.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as CollectPhoneDialog
        assertFalse(page.isFinishing)
        // The dialog's submit button sends the typed number to the backend.
        dialog.findViewById<View>(R.id.tv_collect_submit)!!.performClick()
        waitFor { mine.phones(mid).isNotEmpty() }
        assertEquals(listOf("2348012345678"), mine.phones(mid))
    }

    @Test
    fun creditIncreaseTakesAPhotoUploadsItAndGoesInReview() {
        loginTestUser()
        // With the camera permission already granted, tapping a photo cell starts the camera
        // straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(CreditIncreaseActivity::class.java).setup().get()
        // Submitting with no photo shows the loan_reselect_photo toast.
        page.findViewById<View>(R.id.tv_credit_submit).performClick()
        assertEquals(app.getString(R.string.loan_reselect_photo), ShadowToast.getTextOfLatestToast())
        val grid = page.findViewById<RecyclerView>(R.id.rv_credit_photo_list)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
        // The first cell of the grid starts an image capture for a result.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera writes its picture where the page asked
        val target = File(page.photoPath!!)
        target.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The OK result carries no data, so the page reads the photo from the path it chose.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        page.findViewById<View>(R.id.tv_credit_submit).performClick()
        // After the upload, the submit container shows the review text and the photo list is
        // emptied.
        waitFor { page.findViewById<View>(R.id.ll_submit_container).visibility == View.VISIBLE }
        assertTrue(page.findViewById<TextView>(R.id.tv_tips_text).text.startsWith("In the review process"))
        assertTrue(page.photos.isEmpty())
        // the instructions page shows a sample in its dialog
        page.findViewById<View>(R.id.tv_instructions).performClick()
        // The instructions activity is built from the intent that the click started.
        val instructions = Robolectric.buildActivity(CreditIncreaseInstructionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val samples = instructions.findViewById<RecyclerView>(R.id.rv_instructions)
        samples.measure(0, 0); samples.layout(0, 0, 1000, 3000)
        // Tapping the second sample opens the InstructionsDialog.
        samples.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is InstructionsDialog)
        // a photo picked from the gallery is compressed into a copy: the user's own file stays as it was
        val picked = File(app.filesDir, "IMG_0001.jpg")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val original = picked.readBytes()
        // The gallery pick is started from the page, and its result carries the picked file as a
        // file Uri.
        page.startActivityForResult(Intent(Intent.ACTION_PICK), 4370)
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked file's bytes are unchanged, while photoPath holds a non-empty file.
        assertArrayEquals(original, picked.readBytes())
        assertTrue(File(page.photoPath!!).length() > 0)
    }

    @Test
    fun aboutPagesVersionAndContactUs() {
        val about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        // Eight taps on the easter-egg text show a toast that names eight taps.
        repeat(8) { about.findViewById<View>(R.id.tv_easter_eggs).performClick() }
        assertTrue(ShadowToast.showedToast("连续点击了8次"))
        val aboutUs = Robolectric.buildActivity(AboutUsAc::class.java).setup().get()
        aboutUs.findViewById<View>(R.id.ll_version_update).performClick()
        // The version page is built from the intent the About Us row started, and it shows V1.0.0.
        val version = Robolectric.buildActivity(VersionUpdateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("V1.0.0", version.findViewById<TextView>(R.id.tv_version_name).text.toString())
        // Sets a config with the hotline, WhatsApp and email keys; the contact page reads it when
        // it is created.
        AppConfigStore.setConfig(Gson().fromJson("""{"APP_CUSTOMER_SERVICE_HOTLINE":"07001234567","APP_CUSTOMER_SERVICE_WHATSAPP":"2348011112222","APP_CUSTOMER_SERVICE_EMAIL":"help@example.com"}""", Config::class.java))
        val contact = Robolectric.buildActivity(ContactUsAc::class.java).setup().get()
        assertEquals("07001234567", contact.findViewById<TextView>(R.id.tv_contact_hotline).text.toString())
        assertEquals("help@example.com", contact.findViewById<TextView>(R.id.tv_contact_email).text.toString())
        // The WhatsApp button starts an activity whose data carries the configured number as its
        // phone parameter.
        contact.findViewById<View>(R.id.tv_contact_whatsapp).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.contains("phone=2348011112222"))
    }
}
