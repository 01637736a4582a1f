/*
 * Shows a landing screen whose book button opens HomeView and then closes this screen. init() sets
 * up the toolbar and registers the activity as the click listener, and onClick performs the
 * navigation.
 */
package com.taltator.technology.beautyzone.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.taltator.technology.beautyzone.R

class MainHomeView : AppCompatActivity(), View.OnClickListener {
    private lateinit var toolbar: Toolbar
    lateinit var btn_book: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_home_view)
        init()
    }

    private fun init() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Book Service"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        btn_book = findViewById(R.id.btn_book)
        btn_book.setOnClickListener (this)

        // Up arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                super@MainHomeView.onBackPressed()
            }
        })
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_book -> {
                startActivity(Intent(this, HomeView::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                // finish() removes this screen from the back stack, so back from HomeView does not
                // return here.
                finish()
            }
        }
    }
}
