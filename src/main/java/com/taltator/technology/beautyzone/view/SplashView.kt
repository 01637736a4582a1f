/*
 * Splash screen that waits 3000 ms and then asks SplashViewModel for the dashboard. The observer
 * moves on to MainHomeView only when the response body has isHardStop equal to 0, storing its
 * phone number in Constants first.
 */
package com.taltator.technology.beautyzone.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.viewmodel.SplashViewModel

class SplashView : AppCompatActivity() {
    lateinit var splashViewModel :SplashViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_view)

        init()
    }

    private fun init() {
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        // Handler() binds to the main thread's looper, so the request starts on the UI thread
        // after the delay.
        Handler().postDelayed({
            splashViewModel.getDashboard()
        },3000)

        splashViewModel.dashboardResponse.observe(this, Observer { response ->

            if (response.body()!!.isHardStop != null && response.body()!!.isHardStop == 0){
                Constants.phone_number = response.body()!!.phoneNumber

                startActivity(Intent(this,MainHomeView::class.java))
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
                // finish drops the splash from the back stack, so back from the home screen does
                // not return here.
                finish()
            }

        })
    }
}
