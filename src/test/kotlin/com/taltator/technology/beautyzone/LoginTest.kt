/*
 * Exercises the login screen and its password reset dialogs under Robolectric against the shared
 * SalonServer. The tests fill form fields and press buttons as a user would, then wait on the main
 * looper for a started screen, a toast, a dialog or LoginViewModel's is_loading. The reset flow
 * runs as a chain: the email dialog asks the server for a code, which the test reads from
 * server.codes. A second dialog then takes the code and the new password twice.
 */
package com.taltator.technology.beautyzone

import android.app.AlertDialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.view.HomeView
import com.taltator.technology.beautyzone.view.LoginView
import com.taltator.technology.beautyzone.view.RegistrationView
import com.taltator.technology.beautyzone.viewmodel.LoginViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Fills both fields and presses login; empty text is typed too, to exercise the checks.
     */
    private fun logIn(screen: LoginView, email: String, password: String) {
        screen.findViewById<EditText>(R.id.email).setText(email)
        screen.findViewById<EditText>(R.id.password).setText(password)
        screen.findViewById<android.view.View>(R.id.btn_login).performClick()
    }

    /** Waits for the dialog that holds [viewId], types [texts] into [fields] and presses its first button. */
    private fun answerDialog(viewId: Int, fields: List<Int>, texts: List<String>): AlertDialog {
        // A new dialog can replace the last one on the main looper. The wait therefore also
        // requires the dialog to be showing and to hold viewId, which tells the email dialog from
        // the code dialog.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.run { isShowing && findViewById<android.view.View>(viewId) != null } == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        fields.zip(texts).forEach { (field, text) -> dialog.findViewById<EditText>(field).setText(text) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the button's posted work, so its request or toast follows before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun loginSavesUserAndOpensServices() {
        val account = account("login@example.com")
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        logIn(screen, account.email, account.password)
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertTrue(next(screen) is HomeView)
        // A successful login stores the server's account in Pref, with is_login set to "1".
        assertEquals(listOf(account.id, account.name, account.email, account.phone, "1"),
            listOf(pref.userId, pref.name, pref.email, pref.phone_no, pref.is_login))
    }

    @Test
    fun loginRefusesEmptyFieldsAndWrongPassword() {
        val account = account("wrong@example.com")
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        logIn(screen, account.email, "")
        // An empty password is refused at once, with no wait on the server.
        assertEquals("All fields are mandatiory!", ShadowToast.getTextOfLatestToast())
        logIn(screen, account.email, "guess")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong email or password" }
        assertNull(shadowOf(screen).nextStartedActivity)
        // After both refusals the device is still logged out.
        assertEquals("0", pref.is_login)
    }

    @Test
    fun failingServerEndsLoginAndResetRequestWithAMessage() {
        val account = account("down@example.com")
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        val model = ViewModelProviders.of(screen).get(LoginViewModel::class.java)
        // For a 500 without a body and for no answer, login must show a toast and end loading, and
        // the reset request must end loading too.
        for (status in listOf(500, 0)) failing(status) {
            ShadowToast.reset()
            logIn(screen, account.email, account.password)
            waitUntil { model.is_loading.value == false }
            assertNotNull(ShadowToast.getTextOfLatestToast())
            screen.findViewById<TextView>(R.id.btn_forgotPassword).performClick()
            // The same model serves both requests, so the second wait covers the reset call.
            answerDialog(R.id.dialogEditText, listOf(R.id.dialogEditText), listOf(account.email))
            waitUntil { model.is_loading.value == false }
        }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("0", pref.is_login)
    }

    @Test
    fun signUpOpensRegistration() {
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        screen.findViewById<TextView>(R.id.btn_signup).performClick()
        assertTrue(next(screen) is RegistrationView)
    }

    @Test
    fun resetCodeSetsNewPasswordForLogin() {
        val account = account("forgot@example.com")
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        screen.findViewById<TextView>(R.id.btn_forgotPassword).performClick()
        answerDialog(R.id.dialogEditText, listOf(R.id.dialogEditText), listOf(account.email))
        // The server records each code it sent, keyed by the code and mapped to the account.
        waitUntil { server.codes.containsValue(account) }
        val code = server.codes.entries.single { it.value == account }.key
        val reset = answerDialog(R.id.otp, listOf(R.id.otp, R.id.pas, R.id.conpas), listOf(code, "newpass", "newpass"))
        // The code dialog names the address the code was sent to.
        assertEquals("A reset code was sent to ${account.email}", reset.findViewById<TextView>(R.id.tv).text.toString())
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your password was changed" }
        logIn(screen, account.email, "newpass")
        waitUntil { pref.is_login == "1" }
    }

    @Test
    fun resetRefusesEmptyFieldsAndWrongCode() {
        val account = account("reset@example.com")
        val screen = Robolectric.buildActivity(LoginView::class.java).setup().get()
        screen.findViewById<TextView>(R.id.btn_forgotPassword).performClick()
        // An empty email shows a toast and the email dialog opens again, so the next wait is for a
        // new dialog.
        val first = answerDialog(R.id.dialogEditText, listOf(R.id.dialogEditText), listOf(""))
        assertEquals("Email is mandatory", ShadowToast.getTextOfLatestToast())
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != first }
        answerDialog(R.id.dialogEditText, listOf(R.id.dialogEditText), listOf(account.email))
        // A code alone, with both password fields empty, is refused with a toast, and the code
        // dialog returns.
        val reset = answerDialog(R.id.otp, listOf(R.id.otp), listOf("000000"))
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast())
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != reset }
        val code = server.codes.entries.single { it.value == account }.key
        val mismatch = answerDialog(R.id.otp, listOf(R.id.otp, R.id.pas, R.id.conpas), listOf(code, "newpass", "newpas"))
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != mismatch }
        // A code the server never sent brings up a new dialog whose message is the server's
        // refusal.
        val again = answerDialog(R.id.otp, listOf(R.id.otp, R.id.pas, R.id.conpas), listOf("000000", "x", "x"))
        waitUntil { ShadowAlertDialog.getLatestAlertDialog().run { this != again && isShowing && findViewById<TextView>(R.id.tv) != null } }
        assertEquals("Wrong or used reset code",
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.tv).text.toString())
        // None of the refused attempts changed the password on the server.
        assertEquals("secret", account.password)
    }
}
