/*
 * Checks where the splash screen leads. With the server's dashboard reply it finishes, opens
 * MainHomeView and copies the phone number into Constants. A hard stop, or a failing server,
 * leaves it with no next activity started.
 */
package com.taltator.technology.beautyzone

import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.view.MainHomeView
import com.taltator.technology.beautyzone.view.SplashView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTest() {
    @Test
    fun dashboardReplyOpensBookServiceAndKeepsPhoneNumber() {
        // Cleared first, so the later equality proves the value came from the reply and not from
        // an earlier test.
        Constants.phone_number = ""
        val splash = Robolectric.buildActivity(SplashView::class.java).setup().get()
        pass(3)
        waitUntil { splash.isFinishing }
        assertTrue(next(splash) is MainHomeView)
        assertEquals(server.data.phoneNumber, Constants.phone_number)
    }

    @Test
    fun hardStopOrFailingServerKeepsSplash() {
        server.data.isHardStop = 1
        try {
            val splash = Robolectric.buildActivity(SplashView::class.java).setup().get()
            pass(3)
            Thread.sleep(500)
            pass(1)
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            // Restored even when an assertion fails, so the failing(0) run below is not also under
            // a hard stop.
            server.data.isHardStop = 0
        }
        failing(0) {
            val splash = Robolectric.buildActivity(SplashView::class.java).setup().get()
            pass(3)
            waitUntil { splash.splashViewModel.is_loading.value == false }
            assertNull(shadowOf(splash).nextStartedActivity)
        }
    }
}
