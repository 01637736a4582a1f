/*
 * Drives the confirmation screen under Robolectric against the shared SalonServer. The screen
 * shows the chosen services, offers the free slots of a picked date in the time spinner, and books
 * the chosen slot. Each test starts from one selected Haircut in Constants.sList. Results are read
 * only after waiting on the view model's is_loading, because replies arrive on the main looper.
 * The tests also cover a slot taken after it was shown, a day with no slots, a logged-out user,
 * failing replies and the completion screen.
 */
package com.taltator.technology.beautyzone

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Looper
import android.widget.Spinner

import com.sepos.employeemanagmentsystem.network.RetrofitClient
import com.taltator.technology.beautyzone.model.request.SelectedServiceModel
import com.taltator.technology.beautyzone.model.request.TimeSlot
import com.taltator.technology.beautyzone.model.response.Booking
import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.view.CompleteOrder
import com.taltator.technology.beautyzone.view.ConfrimationView
import com.taltator.technology.beautyzone.view.LoginView
import com.taltator.technology.beautyzone.view.MainHomeView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.text.SimpleDateFormat
import java.util.Date

class ConfirmationTest : AppTest() {
    /**
     * The eight hourly slots the server is expected to offer on an unbooked Monday, such as
     * 07-01-2030.
     */
    private val monday = listOf("09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00")

    @Before
    fun chooseHaircut() {
        // Reset before each test because sList is shared static state, and CompleteOrder empties
        // it.
        Constants.sList = arrayListOf(SelectedServiceModel("1", "Haircut", "15.00"))
    }

    private fun open(): ConfrimationView {
        val screen = Robolectric.buildActivity(ConfrimationView::class.java).setup().get()
        // Waits for the loading that opening starts; after it ends, the spinner holds the slots of
        // the date shown on the button.
        waitUntil { screen.confrimationViewModel.is_loading.value == false }
        return screen
    }

    private fun offered(screen: ConfrimationView) = screen.findViewById<Spinner>(R.id.timeSpinner).adapter.let { a ->
        (0 until a.count).map { a.getItem(it) }
    }

    /** Picks the day in the date dialog and waits for its slots. */
    private fun pick(screen: ConfrimationView, year: Int, month: Int, day: Int) {
        screen.btn_calandar.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based, as in DatePickerDialog, so (2030, 0, 7) appears on the button
        // as 07-01-2030.
        picker.updateDate(year, month, day)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { screen.confrimationViewModel.is_loading.value == false }
    }

    @Test
    fun confirmingBooksAFreeSlotOfThePickedDate() {
        val user = logIn("book@example.com")
        val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
        server.bookings.add("0" to Booking(today, "10:00", listOf("Facial")))
        val screen = open()
        assertEquals(listOf("Haircut 15.00"), rows(screen.selectedItemView))
        val shown = screen.btn_calandar.text.toString()
        assertEquals(today, shown)
        // Asks the server directly for today's free slots, since they depend on the current day
        // and time. The spinner must match them and leave out the 10:00 slot booked by another
        // user.
        val free = RetrofitClient.getInstance().getBookingSlot(TimeSlot(shown)).execute().body()!!.bookingSlot
        assertEquals(free.map { it.slotTime }, offered(screen))
        assertFalse("10:00" in offered(screen))

        pick(screen, 2030, 0, 7)
        assertEquals("07-01-2030", screen.btn_calandar.text.toString())
        assertEquals(monday, offered(screen))
        screen.timeSpinner.setSelection(2)
        waitUntil { screen.selectTime == "11:00" }
        screen.btn_confrim.performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertTrue(next(screen) is CompleteOrder)
        val booking = server.bookings.single { it.first == user.id }.second
        assertEquals(listOf("07-01-2030", "11:00", "Haircut"), listOf(booking.date, booking.time) + booking.services)
    }

    @Test
    fun takenSlotClosedDayAndLoggedOutBookNothing() {
        val user = logIn("taken@example.com")
        val screen = open()
        pick(screen, 2030, 0, 8)
        waitUntil { screen.selectTime == "09:00" }
        // Another user books the slot after it was offered, so confirming gets response 0 and no
        // screen opens.
        server.bookings.add("0" to Booking("08-01-2030", "09:00", listOf("Facial")))
        screen.btn_confrim.performClick()
        waitUntil { screen.confrimationViewModel.responseCode.value == 0 }
        assertNull(shadowOf(screen).nextStartedActivity)

        pick(screen, 2030, 0, 6)
        // 6 January 2030 is a Sunday, and the spinner is left with no slots.
        assertEquals(emptyList<Any>(), offered(screen))

        // Once logged out, confirming goes to LoginView instead of booking.
        pref.is_login = "0"
        screen.btn_confrim.performClick()
        assertEquals(LoginView::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(server.bookings.none { it.first == user.id })
    }

    @Test
    fun failingServerEndsLoadingWithAMessage() {
        val user = logIn("down@example.com")
        val screen = open()
        // Status 500 fails with that status and no body, and 0 leaves requests unanswered. Both
        // must end loading and show responseMsg as a toast.
        for (status in listOf(500, 0)) failing(status) {
            ShadowToast.reset()
            pick(screen, 2030, 0, 7)
            screen.btn_confrim.performClick()
            waitUntil { screen.confrimationViewModel.is_loading.value == false }
            assertEquals(screen.confrimationViewModel.responseMsg.value, ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(server.bookings.none { it.first == user.id })
    }

    @Test
    fun completionEmptiesSelectionAndReturnsToBookService() {
        val done = Robolectric.buildActivity(CompleteOrder::class.java).setup().get()
        // Runs the screen's delayed work three seconds on; by then it has emptied sList and
        // started MainHomeView.
        pass(3)
        assertTrue(Constants.sList.isEmpty())
        assertTrue(next(done) is MainHomeView)
    }
}
