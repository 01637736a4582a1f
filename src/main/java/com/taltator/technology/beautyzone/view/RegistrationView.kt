/*
 * Registration screen that collects name, email, phone, password and a confirmation, then passes
 * the first four values to RegisterViewModel. onCreate inflates the layout before init, because
 * init looks up every view by id. Tapping register first compares the two password fields on the
 * device, and only a match reaches registerData. The view model reports back through two LiveData
 * streams: responseMsg is shown as a toast, and is_loading shows or hides one spinner dialog.
 */
package com.taltator.technology.beautyzone.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.viewmodel.RegisterViewModel

import dmax.dialog.SpotsDialog

class RegistrationView : AppCompatActivity(),View.OnClickListener {

    private lateinit var registerViewModel : RegisterViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var customTitle: TextView
    private lateinit var name: EditText
    private lateinit var email: EditText
    private lateinit var phone: EditText
    private lateinit var password: EditText
    private lateinit var confrimPassword: EditText
    private lateinit var btn_register: TextView

    private lateinit var dialog : AlertDialog
    private val TAG = RegistrationView::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_view)
        init()
    }

    /**
     * Assigns every lateinit field. The click listener and observers are attached here, after the
     * fields they read, so onClick and the observer lambdas never see an unassigned field.
     */
    private fun init() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes and keeps its LiveData values.
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Register"
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar was just called with a non-null toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        name = findViewById(R.id.name)
        email = findViewById(R.id.email)
        phone = findViewById(R.id.phone)
        password = findViewById(R.id.password)
        confrimPassword = findViewById(R.id.confrimPassword)
        btn_register = findViewById(R.id.btn_register)
        btn_register.setOnClickListener(this)
        // A single dialog instance is built here and reused, so the is_loading observer shows and
        // dismisses the same window.
        dialog = SpotsDialog.Builder().setContext(this).build()


        // The toolbar back arrow acts like system back, then plays a slide-left exit animation.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
        }

        registerViewModel.responseMsg.observe(this, Observer { message ->
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
        })

        // Comparing with true treats a null value like false, so null dismisses the dialog.
        registerViewModel.is_loading.observe(this, Observer { loading ->
            if(loading == true) dialog.show()
            else dialog.dismiss()
        })

    }

    /**
     * Only btn_register is handled; clicks from any other id do nothing.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.btn_register -> {
                var name_inp = name.text.toString()
                var email_inp = email.text.toString()
                var phone_inp = phone.text.toString()
                var password_inp = password.text.toString()

                // Plain string equality: "abc" against "abc " counts as a mismatch and only shows
                // a toast. Two empty fields count as a match, so blank input still reaches
                // registerData.
                if (password_inp != confrimPassword.text.toString())
                    Toast.makeText(this,"Passwords do not match",Toast.LENGTH_SHORT).show()
                else registerViewModel.registerData(name_inp,email_inp,phone_inp,password_inp,this)

            }
        }

    }
}
