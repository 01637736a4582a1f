package com.taltator.technology.beautyzone

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: starts the app from its launcher activity under Robolectric, against the stand-in
 * server, and prints each screen it reaches. Run it with `mvn test -Dtest=StartApp`.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        var screen: Activity? = Robolectric.buildActivity(Class.forName(main.name) as Class<Activity>, launch).setup().get()
        while (screen != null) {
            println("Screen: ${screen.javaClass.simpleName} ${(screen as? AppCompatActivity)?.supportActionBar?.title ?: ""}")
            val shown: Activity = screen
            screen = null
            // The app moves on by itself only after a delay and a reply from the server.
            for (i in 1..50) {
                pass(1)
                Thread.sleep(20)
                if (shadowOf(shown).peekNextStartedActivity() != null) {
                    screen = next(shown)
                    break
                }
            }
        }
    }
}
