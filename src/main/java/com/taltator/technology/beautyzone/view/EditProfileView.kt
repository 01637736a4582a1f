/*
 * Lets the user edit their profile: the form is filled from Pref, and the update button sends the
 * user id, name and phone to UpdateProfileViewModel. The ViewModel's is_loading LiveData shows or
 * hides a spinner dialog. Its updateResponse LiveData decides whether Pref is overwritten and
 * which toast appears. Both observers are tied to this activity's lifecycle, so they stop
 * receiving values once it is destroyed. init must run after setContentView.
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
import androidx.lifecycle.ViewModelProviders

import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.viewmodel.UpdateProfileViewModel
import com.taltator.technology.groceryshopper.helper.Pref

import dmax.dialog.SpotsDialog

class EditProfileView : AppCompatActivity(), View.OnClickListener {
    lateinit var updateProfileViewModel: UpdateProfileViewModel
    lateinit var pref: Pref
    private lateinit var dialog: AlertDialog
    private lateinit var toolbar: Toolbar
    lateinit var btn_updateProfile:TextView
    private lateinit var edtName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var edtPhone: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile_view)
        // Runs after setContentView because every findViewById in init needs the inflated layout;
        // earlier lookups would find no views.
        init()
    }

    private fun init() {
        updateProfileViewModel=ViewModelProviders.of(this).get(UpdateProfileViewModel::class.java)
        pref = Pref(this)



        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle("My Profile")
        setSupportActionBar(toolbar)
        // The !! cannot fail here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // The toolbar's back arrow acts like the system back key, then plays a slide-right exit
        // animation.
        toolbar.setNavigationOnClickListener { onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        dialog = SpotsDialog.Builder()
            .setContext(this)
            .build()


          edtName=findViewById(R.id.edtName)
          edtEmail=findViewById(R.id.edtEmail)
          edtPhone=findViewById(R.id.edtPhone)

        // Prefilling from Pref means an untouched field is sent back with its stored value.
        edtName.setText(pref.name)
        edtEmail.setText(pref.email)
        edtPhone.setText(pref.phone_no)

        btn_updateProfile=findViewById(R.id.btn_updateProfile)
        btn_updateProfile.setOnClickListener(this)
        // Only a value of true shows the spinner; false or null dismisses it.
        updateProfileViewModel.is_loading.observe(this, androidx.lifecycle.Observer {
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()

            }
        })

       // A saved profile keeps its new name and phone in Pref; the reply's msg, or "server error!"
       // when it has no body, is shown either way
       updateProfileViewModel.updateResponse.observe(this, androidx.lifecycle.Observer{
          if (it.body()?.response == 1)

          {
              pref.name = edtName.text.toString()
              pref.phone_no = edtPhone.text.toString()
          }
          Toast.makeText(this, it.body()?.msg ?: "server error!", Toast.LENGTH_SHORT).show()

       })





    }

    override fun onClick(v: View?) {
        if (v!!.id==R.id.btn_updateProfile){
         // Name and phone are read from the fields at click time, so the current text is what gets
         // sent.
         updateProfileViewModel.UpdateProfile(pref.userId.toString(),edtName.text.toString(),edtPhone.text.toString())

        }
    }
}
