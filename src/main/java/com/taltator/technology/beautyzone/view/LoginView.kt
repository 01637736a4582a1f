/*
 * Runs the login screen and its forgot-password and reset-password dialogs, sending input to
 * LoginViewModel and reacting to the LiveData it exposes. init() binds views and click listeners,
 * then registers one observer per LiveData, all tied to this activity's lifecycle. A click starts
 * a request in the view model, and each observer reacts to the result: it toggles the spinner,
 * shows the server message, opens HomeView on code 1, or chains the forgot-password reply into the
 * reset dialog. The reset reply either ends the flow with a toast or reopens the reset dialog, so
 * the dialogs can loop until the server answers 1.
 */
package com.taltator.technology.beautyzone.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.model.response.ForgotPasswordModel
import com.taltator.technology.beautyzone.model.response.LoginResponse
import com.taltator.technology.beautyzone.viewmodel.LoginViewModel

import dmax.dialog.SpotsDialog

import retrofit2.Response

class LoginView : AppCompatActivity(), View.OnClickListener {
    private lateinit var loginViewModel: LoginViewModel
    private val TAG: String = LoginView::class.java.simpleName
    private lateinit var toolbar: Toolbar

    private lateinit var btn_forgotPassword: TextView
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var btn_login: LinearLayout
    private lateinit var btn_signup: TextView
    private lateinit var dialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_view)
        // init() assigns every lateinit field, so onClick and the observers depend on it running
        // here before any user input.
        init()
    }

    private fun init() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Login"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // ViewModelProviders.of(this) keeps the same LoginViewModel across configuration changes,
        // and the observers below are re-registered on the new activity.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        email = findViewById(R.id.email)
        password = findViewById(R.id.password)
        btn_login = findViewById(R.id.btn_login)
        btn_signup = findViewById(R.id.btn_signup)
        btn_signup.setOnClickListener (this)
        btn_login.setOnClickListener (this)
        btn_forgotPassword = findViewById(R.id.btn_forgotPassword)
        btn_forgotPassword.setOnClickListener (this)
        // Modal spinner driven only by the is_loading observer below.
        dialog =
            SpotsDialog.Builder().setContext(this).build()

        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                super@LoginView.onBackPressed()
            }
        })

        //check login
        loginViewModel.loginResponse.observe(this, Observer<Response<LoginResponse>> { response ->
            Log.d(TAG, "LOGIN RESPONSE: " + response.body()!!.userData!!.userId)
        })
        // Only true shows the spinner, and false or null dismisses it.
        loginViewModel.is_loading.observe(this, Observer<Boolean?> { loading ->

            if (loading == true) dialog.show() else dialog.dismiss()
        })
        loginViewModel.responseMsg.observe(this, Observer<String?> { message ->
            Toast.makeText(this@LoginView, message, Toast.LENGTH_SHORT).show()
        })
        // Only code 1 opens HomeView. LoginView is not finished, so back from HomeView returns
        // here.
        loginViewModel.responseCode.observe(this, Observer<Int?> { code ->
            if (code != null) if (code == 1) {
                val intent = Intent(this@LoginView, HomeView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        })
        //forgot password response
        loginViewModel.forgotResponse.observe(this, Observer<Response<ForgotPasswordModel>> { forgotPasswordModelResponse ->
            if (forgotPasswordModelResponse.body()?.response == 1) {
                // The server message becomes the heading of the reset dialog, which asks for the
                // OTP and the new password.
                resetPassword(forgotPasswordModelResponse.body()!!.msg)
            }
        })

        //reset password response
        loginViewModel.resetResponse.observe(this, Observer<Response<ForgotPasswordModel>> { responseReset ->

            if (responseReset.body()?.response == 1)
                // Response 1 ends the flow with a toast. Any other value reopens the reset dialog
                // with the server message, or "server error!" when the reply has no body.
                Toast.makeText(this@LoginView, "" + responseReset.body()!!.msg, Toast.LENGTH_SHORT)
                    .show()
            else
                resetPassword(responseReset.body()?.msg ?: "server error!")
        })
    }

    override fun onClick(view: View?) {
        // Dispatches on the three views that init() registered with this listener.
        when (view!!.id) {
            R.id.btn_forgotPassword -> forgotPassword()
            R.id.btn_signup -> {
                val intent = Intent(this, RegistrationView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.btn_login -> {
                // Sends the raw field text with no client-side checks, and the reply arrives
                // through the loginResponse, responseMsg and responseCode observers.
                loginViewModel.LoginRequest(email.text.toString(), password.text.toString(),this)
            }
        }
    }


    /**
     * Builds a non-cancelable dialog asking for an email address, and the server reply comes back
     * through the forgotResponse observer.
     */
    private fun forgotPassword() {
        val layoutInflater = LayoutInflater.from(this)
        val subView = layoutInflater.inflate(R.layout.dialog_layout, null)
        val subEditText = subView.findViewById<EditText>(R.id.dialogEditText)
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Reset Password..")
        builder.setView(subView)
        builder.setCancelable(false)
        builder.setPositiveButton(
            "Reset"
        ) { dialogInterface, i ->
            val email = subEditText.text.toString()
            // TextUtils.isEmpty treats "" as empty, but whitespace-only input still goes to the
            // view model.
            if (!TextUtils.isEmpty(email)) {
                loginViewModel.forgotPassword(email)
            } else {
                Toast.makeText(this, "Email is mandatory", Toast.LENGTH_LONG).show()
                // Pressing a dialog button closes the AlertDialog, so a new one is built to prompt
                // again.
                forgotPassword()
            }
        }
        builder.setNegativeButton("Cancel"
        ) { dialogInterface, i -> Toast.makeText(
            this,
            "Reset Password..Cancel",
            Toast.LENGTH_LONG
        ).show() }
        builder.show()
    }

    /**
     * The title argument fills the dialog's text view, so the same dialog serves as the first
     * prompt and as the error prompt after a failed check or server reply.
     */
    private fun resetPassword(title: String) {
        val layoutInflater = LayoutInflater.from(this)
        val subView = layoutInflater.inflate(R.layout.custom_layoute, null)
        val tv = subView.findViewById<TextView>(R.id.tv)
        tv.text = title
        val otp = subView.findViewById<EditText>(R.id.otp)
        val newPassword = subView.findViewById<EditText>(R.id.pas)
        val confirmPassword = subView.findViewById<EditText>(R.id.conpas)
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Reset Password..")
        builder.setView(subView)
        builder.setCancelable(false)
        builder.setPositiveButton(
            "OK"
        ) { dialog, which ->
            // The new password must match its confirmation, and all three fields must be non-empty.
            if (newPassword.text.toString() != confirmPassword.text.toString()) {
                Toast.makeText(this, "Passwords do not match", Toast.LENGTH_LONG).show()
                // The mismatch check runs first. For example, "abc" and "abd" reopen the dialog
                // here even when the OTP is empty.
                resetPassword("Passwords do not match")
            } else if (!TextUtils.isEmpty(otp.text.toString()) && !TextUtils.isEmpty(newPassword.text.toString()) && !TextUtils.isEmpty(
                    confirmPassword.text.toString()
                )
            ) {
                // Reached only when the OTP is non-empty and both passwords are non-empty and
                // equal. For example, OTP "" with passwords "x" and "x" falls to the else branch
                // instead, and the outcome arrives through the resetResponse observer.
                loginViewModel.resetPassword(otp.text.toString(), newPassword.text.toString())
            } else {
                Toast.makeText(this, "All Fields are mandatory", Toast.LENGTH_LONG).show()
                resetPassword("All Fields are mandatory")
            }
        }
        builder.setNegativeButton("Cancel"
        ) { dialogInterface, i -> Toast.makeText(
            this,
            "Reset Password..Cancel",
            Toast.LENGTH_LONG
        ).show() }
        builder.show()
    }
}
