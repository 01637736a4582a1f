/*
 * Fetches the stored user's booking history through HomeViewModel and shows each booking as one
 * text row. The observer is registered before the fetch starts, so the result is rendered whenever
 * orderHistory emits.
 */
package com.taltator.technology.beautyzone.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.viewmodel.HomeViewModel
import com.taltator.technology.groceryshopper.helper.Pref

/**
 * Lists the logged-in user's bookings, each with its date, time and services.
 */
class OrderHistoryView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history_view)
        findViewById<Toolbar>(R.id.toolbar).title = "My Bookings"
        val homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // Each emission builds a new adapter. For example, a booking dated "2" at "10:00" with
        // services A and B becomes "2 10:00: A, B".
        homeViewModel.orderHistory.observe(this, Observer { bookings ->
            findViewById<ListView>(R.id.orderList).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                bookings.map { "${it.date} ${it.time}: ${it.services.joinToString()}" })
        })
        // The user id from Pref is sent as a string.
        homeViewModel.getOrderHistory(Pref(this).userId.toString())
    }
}
