/*
 * Drives the registration screen under Robolectric: each check builds a fresh RegistrationView,
 * fills its five fields, clicks register, then reads the latest toast and the accounts held by the
 * inherited server. Order matters in the taken-email case, where the first registration must reach
 * the server before the second one is sent.
 */
package com.taltator.technology.beautyzone

import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.view.RegistrationView
import com.taltator.technology.beautyzone.viewmodel.RegisterViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class RegisterTest : AppTest() {
    /**
     * Builds and sets up a new screen on each call, so no field values carry over between
     * attempts; phone and password are fixed, and only the confirmation can differ, as with "wp"
     * against "pw" in the mismatch case.
     */
    private fun register(name: String, email: String, confirm: String = "pw"): RegistrationView {
        val screen = Robolectric.buildActivity(RegistrationView::class.java).setup().get()
        listOf(R.id.name to name, R.id.email to email, R.id.phone to "07700 900003", R.id.password to "pw", R.id.confrimPassword to confirm)
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<TextView>(R.id.btn_register).performClick()
        return screen
    }

    @Test
    fun registerAddsUserAndShowsMessage() {
        register("Cai Dunn", "new@example.com")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Registration successful, please login" }
        assertEquals("Cai Dunn", server.accounts.single { it.email == "new@example.com" }.name)
    }

    @Test
    fun registerRefusesEmptyFieldsAndTakenEmail() {
        register("", "empty@example.com")
        // Checked at once with no wait, so the empty-field refusal has to be shown before any
        // reply from the server.
        assertEquals("All fields are mandatiory!", ShadowToast.getTextOfLatestToast())
        register("Dee Eve", "twice@example.com")
        // Waits for the first account to be stored so the repeat attempt meets a taken email
        // rather than racing the first; the count of 1 below then shows no second account was
        // added.
        waitUntil { server.accounts.any { it.email == "twice@example.com" } }
        register("Dee Eve", "twice@example.com")
        waitUntil { ShadowToast.getTextOfLatestToast() == "This email is already registered" }
        assertEquals(1, server.accounts.count { it.email == "twice@example.com" })
        register("Fay Gil", "typo@example.com", "wp")
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failingServerEndsRegistrationWithAMessage() {
        for (status in listOf(500, 0)) failing(status) {
            // Clears the previous round's toast so assertNotNull can only pass on a toast from
            // this round.
            ShadowToast.reset()
            val model = ViewModelProviders.of(register("Gus Hay", "down@example.com")).get(RegisterViewModel::class.java)
            waitUntil { model.is_loading.value == false }
            assertNotNull(ShadowToast.getTextOfLatestToast())
        }
        assertTrue(server.accounts.none { it.email == "down@example.com" })
    }
}
