/*
 * Each test logs a user in on the device and on the shared SalonServer, opens a screen under
 * Robolectric and waits on the main looper for the reply. Profile edits are checked on both sides,
 * the server's account object and Pref, so a change that reaches only one of them fails.
 */
package com.taltator.technology.beautyzone

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.beautyzone.model.response.Booking
import com.taltator.technology.beautyzone.view.EditProfileView
import com.taltator.technology.beautyzone.view.OrderHistoryView
import com.taltator.technology.beautyzone.view.StoreTimmingView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The user's own screens: profile, bookings, and the salon's opening hours. */
class ProfileTest : AppTest() {
    @Test
    fun editProfileUpdatesServerAndPref() {
        val user = logIn("edit@example.com")
        val screen = Robolectric.buildActivity(EditProfileView::class.java).setup().get()
        // The form starts filled from the logged-in user saved in Pref.
        assertEquals(listOf(user.name, user.email, user.phone), listOf(R.id.edtName, R.id.edtEmail, R.id.edtPhone).map { screen.findViewById<TextView>(it).text.toString() })
        screen.findViewById<EditText>(R.id.edtName).setText("Ann Moss")
        screen.findViewById<EditText>(R.id.edtPhone).setText("07700 900009")
        screen.btn_updateProfile.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Profile updated" }
        // user is the server's own Account object, so its fields show what the server stored.
        assertEquals(listOf("Ann Moss", "07700 900009"), listOf(user.name, user.phone))
        assertEquals(listOf("Ann Moss", "07700 900009"), listOf(pref.name, pref.phone_no))
    }

    @Test
    fun refusedProfileClosesLoadingWithReason() {
        val user = logIn("refused@example.com")
        val controller = Robolectric.buildActivity(EditProfileView::class.java).setup()
        val screen = controller.get()
        // An empty name must be refused with a toast, end loading, and change neither Pref nor the
        // server.
        screen.findViewById<EditText>(R.id.edtName).setText("")
        screen.btn_updateProfile.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Name is required" }
        assertFalse(screen.updateProfileViewModel.is_loading.value!!)
        assertEquals(listOf(user.name, user.name), listOf(pref.name, server.accounts.single { it.id == user.id }.name))
    }

    @Test
    fun failingServerEndsLoadingOfProfileAndStoreTimings() {
        val user = logIn("down@example.com")
        // For a 500 without a body and for no answer, both screens must end loading, and the
        // timings screen must show its responseMsg as a toast.
        for (status in listOf(500, 0)) failing(status) {
            val screen = Robolectric.buildActivity(EditProfileView::class.java).setup().get()
            screen.findViewById<EditText>(R.id.edtName).setText("Ann Moss")
            screen.btn_updateProfile.performClick()
            waitUntil { screen.updateProfileViewModel.is_loading.value == false }
            val timings = Robolectric.buildActivity(StoreTimmingView::class.java).setup().get()
            // Waits for the timings load, which also fails, before reading the toast.
            waitUntil { timings.timeInfoViewModel.is_loading.value == false }
            assertEquals(timings.timeInfoViewModel.responseMsg.value, ShadowToast.getTextOfLatestToast())
        }
        // The failed updates left the name unchanged on the device and on the server.
        assertEquals(listOf("Ann Lee", "Ann Lee"), listOf(pref.name, user.name))
    }

    @Test
    fun myBookingsListsTheUsersBookings() {
        val user = logIn("history@example.com")
        server.bookings.add(user.id to Booking("09-01-2030", "12:00", listOf("Haircut", "Facial")))
        // A booking by another user, which must not be listed.
        server.bookings.add("0" to Booking("09-01-2030", "13:00", listOf("Manicure")))
        val list = Robolectric.buildActivity(OrderHistoryView::class.java).setup().get().findViewById<ListView>(R.id.orderList)
        waitUntil { list.adapter != null }
        // Each row reads the date and time, then the services joined by commas.
        assertEquals(listOf("09-01-2030 12:00: Haircut, Facial"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    @Test
    fun storeTimingsListEachDaysHours() {
        val screen = Robolectric.buildActivity(StoreTimmingView::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.timeinfo_recyclerview)
        waitUntil { list.adapter != null }
        // Each row as rows reads it: the day, then the opening and closing times joined by a dash.
        assertEquals(server.data.storeTimes.map { "${it.day} ${it.open} - ${it.close}" }, rows(list))
    }
}
