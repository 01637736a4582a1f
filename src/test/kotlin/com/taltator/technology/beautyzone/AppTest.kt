package com.taltator.technology.beautyzone

import android.app.Activity
import android.os.Looper
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.groceryshopper.helper.Pref

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import salonserver.SalonServer

import java.time.Duration

/**
 * Runs the app's screens under Robolectric against one stand-in server for the whole run, as
 * RetrofitClient reads the server's address once.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: SalonServer by lazy {
            SalonServer(0).also { System.setProperty("beautyzone.baseUrl", "http://127.0.0.1:${it.port}/") }
        }

        /** Runs the main looper, where Retrofit hands its replies, until the condition holds. */
        fun waitUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Moves the main looper's clock on, as for the screens' Handler delays. */
        fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

        /** Creates and shows the activity that [from] started last, as Android would. */
        @Suppress("UNCHECKED_CAST")
        fun next(from: Activity): Activity? {
            val intent = shadowOf(from).nextStartedActivity ?: return null
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /** Each row of the list as its adapter shows it: the two lines, joined by a space. */
        fun rows(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map {
            val row = list.adapter!!.createViewHolder(list, 0).also { h -> list.adapter!!.bindViewHolder(h, it) }.itemView
            row.findViewById<TextView>(android.R.id.text1).text.toString() + " " + row.findViewById<TextView>(android.R.id.text2).text
        }
    }

    val pref get() = Pref(RuntimeEnvironment.getApplication())

    @Before
    fun startServer() {
        server
    }

    /** Runs [block] while the server fails each request: with [status] and no body, or at 0 unanswered. */
    fun failing(status: Int, block: () -> Unit) {
        server.failure = status
        try { block() } finally { server.failure = null }
    }

    /** A user registered on the server, with the password "secret". */
    fun account(email: String) =
        SalonServer.Account("${server.accounts.size + 1}", "Ann Lee", email, "07700 900001", "secret").also { server.accounts.add(it) }

    /** A registered user, logged in on this device as LoginViewModel leaves one. */
    fun logIn(email: String): SalonServer.Account {
        val account = account(email)
        pref.userId = account.id
        pref.name = account.name
        pref.email = email
        pref.phone_no = account.phone
        pref.is_login = "1"
        return account
    }
}
