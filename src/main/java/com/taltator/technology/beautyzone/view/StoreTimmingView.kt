/*
 * Screen listing store time entries under a toolbar titled "Order Time". TimeInfoViewModel drives
 * it through three LiveData streams. getTimeInfo supplies the list, which is bound to the
 * RecyclerView through InfoAdapter. responseMsg is shown as a toast, and is_loading toggles one
 * spinner dialog. init needs the layout inflated first because it looks up views by id.
 */
package com.taltator.technology.beautyzone.view

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.adapters.InfoAdapter
import com.taltator.technology.beautyzone.viewmodel.TimeInfoViewModel

import dmax.dialog.SpotsDialog

class StoreTimmingView : AppCompatActivity() {

    lateinit var timeInfoViewModel: TimeInfoViewModel
    lateinit var recyclerView : RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var infoAdapter : InfoAdapter
    private lateinit var dialog : AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_timming_view)

        init()

    }

    private fun init() {
        timeInfoViewModel = ViewModelProviders.of(this).get(TimeInfoViewModel::class.java)
        recyclerView = findViewById(R.id.timeinfo_recyclerview)
        toolbar = findViewById(R.id.toolbar)
        // The dialog is built before the observers are registered, so the is_loading observer
        // always has an instance to show or dismiss.
        dialog = SpotsDialog.Builder().setContext(this).build()
        toolbar.title = "Order Time"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        // Unlike the registration screen, this back arrow sets no custom transition animation.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Each non-null emission builds a new adapter and layout manager, which replace the
        // previous ones. A null emission leaves the current list on screen.
        timeInfoViewModel.getTimeInfo().observe(this, Observer { times ->

            if (times != null)
            {
                infoAdapter = InfoAdapter(this,times)
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = infoAdapter
                infoAdapter.notifyDataSetChanged()
            }


        })

        timeInfoViewModel.responseMsg.observe(this, Observer { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })

        // Comparing with true treats null as not loading, so the dialog is dismissed.
        timeInfoViewModel.is_loading.observe(this, Observer { loading ->

            if(loading == true) dialog.show()
            else dialog.dismiss()

        })

    }
}
