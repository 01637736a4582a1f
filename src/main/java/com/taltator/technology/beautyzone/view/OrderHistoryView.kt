package com.taltator.technology.beautyzone.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.taltator.technology.beautyzone.R

/**
 * Shows only its layout; no data is loaded here.
 */
class OrderHistoryView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history_view)
    }
}
