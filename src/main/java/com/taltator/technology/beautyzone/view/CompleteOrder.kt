/*
 * Shows an order-complete screen, then after three seconds empties the shared selected-service
 * list and opens the home screen as a fresh task.
 */
package com.taltator.technology.beautyzone.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.taltator.technology.beautyzone.utils.Constants

class CompleteOrder : AppCompatActivity() {
    private val TAG : String = CompleteOrder::class.java.simpleName
    lateinit var order_msg : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.taltator.technology.beautyzone.R.layout.activity_complete_order)
        init()
        
    }

    private fun init() {
        Handler().postDelayed({
            // Constants.sList must already be initialised here, or clear throws.
            Constants.sList.clear()
            val intent = Intent(this@CompleteOrder, MainHomeView::class.java)
            // CLEAR_TASK with NEW_TASK drops every existing activity in the task, so back cannot
            // return to this screen or earlier ones.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            overridePendingTransition(com.taltator.technology.beautyzone.R.anim.slide_in_right, com.taltator.technology.beautyzone.R.anim.slide_out_left)
        }, 3000)
        

    }
}
