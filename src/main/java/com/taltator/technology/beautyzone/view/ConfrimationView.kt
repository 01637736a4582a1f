/*
 * Runs the booking screen: it lists the chosen items from Constants.sList, lets the user pick a
 * date and one of the time slots loaded for that date, and submits the booking. init wires the
 * views, shows today's date and asks ConfrimationViewModel for slots. LiveData observers then
 * drive the progress dialog, toasts, the slot spinner and the move to CompleteOrder when
 * responseCode is 1. The date label's text, the slotList entries and selectTime are shared state:
 * the picker listener, the spinner listener and the confirm button all read or write them.
 */
package com.taltator.technology.beautyzone.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.adapters.ConfrimationAdapter
import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.viewmodel.ConfrimationViewModel
import com.taltator.technology.groceryshopper.helper.Pref

import dmax.dialog.SpotsDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * As the click listener for both buttons, onClick dispatches on view id.
 */
class ConfrimationView : AppCompatActivity(), View.OnClickListener {
    private val TAG: String = ConfrimationView::class.java.simpleName
    lateinit var toolbar: Toolbar
    lateinit var btn_calandar: TextView
    lateinit var btn_confrim: LinearLayout
    lateinit var timeSpinner: Spinner
    lateinit var selectedItemView: RecyclerView
    lateinit var confrimationAdapter: ConfrimationAdapter
    lateinit var pref: Pref
    lateinit var confrimationViewModel: ConfrimationViewModel
    /**
     * Holds the picked date; it starts at the current time and seeds the date picker each time it
     * opens.
     */
    var cal = Calendar.getInstance()
    /**
     * The spinner adapter wraps this same list, so a spinner position indexes straight into it.
     */
    var slotList = ArrayList<String>()
    lateinit var dateSetListener: OnDateSetListener
    /**
     * Stays empty until the spinner reports a selection, and is sent as-is on confirm.
     */
    var selectTime: String = ""
    /**
     * A progress indicator shown and hidden only by the is_loading observer.
     */
    private lateinit var dialog: AlertDialog

    @SuppressLint("NewApi", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confrimation_view)
        init()

    }

    @SuppressLint("SimpleDateFormat")
    private fun init() {

        Log.d(TAG, "LIST SIZE: " + Constants.sList.size)
        pref = Pref(this)
        // The view model is scoped to this activity, so its LiveData observers below are tied to
        // the activity lifecycle.
        confrimationViewModel = ViewModelProviders.of(this).get(ConfrimationViewModel::class.java)

        toolbar = findViewById(R.id.toolbar)
        dialog = SpotsDialog.Builder().setContext(this).build()

        btn_calandar = findViewById(R.id.btn_calandar)
        timeSpinner = findViewById(R.id.timeSpinner)
        btn_calandar.setOnClickListener(this)
        btn_confrim = findViewById(R.id.btn_confrim)
        btn_confrim.setOnClickListener(this)
        toolbar.setTitle("Confrimation")
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        selectedItemView = findViewById(R.id.selectedItemView)
        // The adapter shows the same list that confirm later submits.
        confrimationAdapter = ConfrimationAdapter(this, Constants.sList)

        selectedItemView.layoutManager = LinearLayoutManager(this)
        selectedItemView.adapter = confrimationAdapter
        confrimationAdapter.notifyDataSetChanged()

        // Gives a zero-padded day and month, then a four-digit year, each separated by a dash. The
        // label text in this format is what both getBookingSlots and confrimorder receive.
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        val date = Date()
        System.out.println (" C DATE is  " + df.format(date))
        btn_calandar.setText(df.format(date))
        confrimationViewModel.getBookingSlots(btn_calandar.text.toString())

        toolbar.setNavigationOnClickListener(View.OnClickListener { super@ConfrimationView.onBackPressed() })

        // Only true shows the dialog; false or null dismisses it.
        confrimationViewModel.is_loading.observe(this, Observer { loading ->
            if (loading == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        })

        confrimationViewModel.responseMsg.observe(this, Observer { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })

        // A null slot list leaves the spinner and slotList as they were.
        confrimationViewModel.slotList.observe(this, Observer { bookingSlots ->
            if (bookingSlots != null) {
                val size = bookingSlots.size
                // The new date's slot labels replace those in slotList, the list the spinner
                // adapter below displays.
                slotList.clear()
                for (i in 0 until size) {
                    slotList.add(bookingSlots[i].slotTime)
                }

                // A fresh adapter is set for each load, so the spinner never keeps a position from
                // the previous date's slots.
                val dataAdapter =
                    ArrayAdapter(this, android.R.layout.simple_spinner_item, slotList)

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                timeSpinner.setAdapter(dataAdapter)
            }
        })

        if (timeSpinner != null) {
            timeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {

                    selectTime = slotList[position]
                    Log.d(TAG, "Spinner time: "+selectTime)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {

                }
            })
        }

        // Only code 1 navigates; any other code does nothing here.
        confrimationViewModel.responseCode.observe(this, Observer { code ->
            if (code == 1) {
                val intent = Intent(this@ConfrimationView, CompleteOrder::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        })

        // Show the picked date and reload the store's time slots for it
        dateSetListener =
            OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                cal.set(Calendar.MONTH, monthOfYear)

                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The label must be updated first, because the fetch below reads the date from the
                // label text.
                updateDateInView()
                confrimationViewModel.getBookingSlots(btn_calandar.text.toString())
            }
    }


    override fun onClick(view: View?) {

        // Clicks from any view other than the two buttons fall through with no action.
        when (view!!.id) {

            R.id.btn_calandar -> {
                selectDate()

            }

            R.id.btn_confrim -> {

                // Login state is stored as a string, and only the value "1" counts as logged in.
                if (pref.is_login == "1") {
                    confrimationViewModel.confrimorder(
                        pref.userId.toString(),
                        pref.name.toString(),
                        pref.phone_no.toString(),
                        pref.email.toString(),
                        Constants.sList,
                        btn_calandar.text.toString(),
                        selectTime
                    )
                } else {
                    // The user lands back on this screen after login and must press confirm again.
                    startActivity(Intent(this, LoginView::class.java))
                }
            }

        }

    }


    /**
     * Uses the same pattern as init, so the label format stays the same after a pick.
     */
    private fun updateDateInView() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        btn_calandar.setText(sdf.format(cal.getTime()))
    }

    private fun selectDate() {
        // Opening on cal's fields makes the picker start at the last chosen date.
        val datePickerDialog = DatePickerDialog(
            this,
            dateSetListener,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Changes only cal's hour and minute; the label, slotList and selectTime stay unchanged.
     */
    private fun selectTime() {
        val mTimeSetListener =
            OnTimeSetListener { view, hourOfDay, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)

            }
        // The final true asks for a 24-hour clock.
        TimePickerDialog(
            this,
            mTimeSetListener,
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            true
        ).show()
    }


}
