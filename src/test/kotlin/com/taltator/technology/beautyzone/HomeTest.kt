/*
 * Checks the services screen and its navigation drawer under Robolectric against the shared
 * SalonServer. HomeView's adapter appears once the services reply arrives, so servicesList waits
 * for it before reading categories or ticking rows. The drawer checks compare header text and menu
 * titles before and after a login, and read the intent each menu item starts.
 */
package com.taltator.technology.beautyzone

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import com.taltator.technology.beautyzone.model.response.Product
import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.view.ConfrimationView
import com.taltator.technology.beautyzone.view.EditProfileView
import com.taltator.technology.beautyzone.view.HomeView
import com.taltator.technology.beautyzone.view.LoginView
import com.taltator.technology.beautyzone.view.MainHomeView
import com.taltator.technology.beautyzone.view.OrderHistoryView
import com.taltator.technology.beautyzone.view.StoreTimmingView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    private fun servicesList(): HomeView {
        val home = Robolectric.buildActivity(HomeView::class.java).setup().get()
        // Runs the main looper until HomeView has an adapter, because the list is built from the
        // server's reply.
        waitUntil { home.adapter != null }
        return home
    }

    @Test
    fun bookServiceOpensServicesList() {
        val main = Robolectric.buildActivity(MainHomeView::class.java).setup().get()
        main.findViewById<Button>(R.id.btn_book).performClick()
        assertTrue(next(main) is HomeView)
    }

    @Test
    fun servicesListShowsCategoriesWithTheirServices() {
        val adapter = servicesList().adapter!!
        val shown = (0 until adapter.groupCount).associate { g ->
            adapter.getGroup(g) to (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as Product).name }
        }
        // Compares maps from category name to service names, so the order of the groups is not
        // checked.
        assertEquals(server.data.categories.associate { it.name to it.products.map { p -> p.name } }, shown)
    }

    @Test
    fun continuingNeedsASelectionAndTakesItToConfirmation() {
        val home = servicesList()
        val list = home.expandableListView!!
        val bottom = home.findViewById<android.view.View>(R.id.bottomView)
        // Pressed with nothing ticked, it gives only a toast, and no screen starts.
        bottom.performClick()
        assertEquals("Please Select Any Service before Continue!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        // Builds the second row of the first group directly, with no recycled view, so it can be
        // ticked as a user would.
        val row = home.adapter!!.getChildView(0, 1, false, null, list)
        val check = row.findViewById<CheckBox>(R.id.serviceCheck)
        check.performClick()
        bottom.performClick()
        assertTrue(next(home) is ConfrimationView)
        // The ticked service must reach Constants.sList by the time the confirmation screen
        // starts, with its name and the price the row showed.
        assertEquals(listOf(check.text.toString()), Constants.sList.map { it.item_name })
        assertEquals(row.findViewById<TextView>(R.id.servicePrice).text.toString(), Constants.sList[0].price)
    }

    @Test
    fun drawerHeaderShowsTheLoggedInUser() {
        val controller = Robolectric.buildActivity(HomeView::class.java).setup()
        val home = controller.get()
        fun header(id: Int) = home.navigationView.getHeaderView(0).findViewById<TextView>(id).text.toString()
        // While logged out, the header shows User and the logout item reads Login.
        assertEquals(listOf("User", "Login"), listOf(header(R.id.fullname), home.navigationView.menu.findItem(R.id.logout).title))
        logIn("drawer@example.com")
        // Pause and resume make the screen read the saved user again.
        controller.pause().resume()
        assertEquals(listOf("Ann Lee", "drawer@example.com", "Logout"),
            listOf(header(R.id.fullname), header(R.id.tv_emailId), home.navigationView.menu.findItem(R.id.logout).title))
    }

    @Test
    fun drawerItemsReachTheirScreens() {
        logIn("items@example.com")
        val home = Robolectric.buildActivity(HomeView::class.java).setup().get()
        fun pick(id: Int): Intent {
            home.navigationView.menu.performIdentifierAction(id, 0)
            return shadowOf(home).nextStartedActivity
        }
        val screens = mapOf(R.id.account to EditProfileView::class.java, R.id.services to HomeView::class.java,
            R.id.storeTimming to StoreTimmingView::class.java, R.id.booking to OrderHistoryView::class.java)
        screens.forEach { (item, screen) -> assertEquals(screen.name, pick(item).component!!.className) }

        val share = pick(R.id.share)
        // The share item starts a chooser whose wrapped intent is an ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // The call item dials Constants.phone_number, which is set here to the server's number
        // first.
        Constants.phone_number = server.data.phoneNumber
        assertEquals("tel:${server.data.phoneNumber}", pick(R.id.call).data.toString())

        assertEquals(LoginView::class.java.name, pick(R.id.logout).component!!.className)
        // Logout also clears the logged-in flag in Pref.
        assertEquals("0", pref.is_login)
    }
}
