/*
 * Shows the salon's services as an expandable list inside a navigation-drawer screen, and lets the
 * user pick services before going on to confirmation. The activity asks HomeViewModel for the
 * services, then observes two LiveData values. The category map's keys become the group titles of
 * a new CustomExpandableListAdapter, and the status value shows or hides a progress dialog. The
 * adapter reports picks back through getSelectedList, which stores them in mainList and
 * Constants.sList. The bottom bar uses mainList's size to decide between opening ConfrimationView
 * and showing a toast.
 */
package com.taltator.technology.beautyzone.view

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.taltator.technology.beautyzone.R
import com.taltator.technology.beautyzone.adapters.CustomExpandableListAdapter
import com.taltator.technology.beautyzone.interfaces.selectListListener
import com.taltator.technology.beautyzone.model.request.SelectedServiceModel
import com.taltator.technology.beautyzone.utils.Constants
import com.taltator.technology.beautyzone.viewmodel.HomeViewModel
import com.taltator.technology.groceryshopper.helper.Pref
import com.google.android.material.navigation.NavigationView
import dmax.dialog.SpotsDialog

class HomeView : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, selectListListener, View.OnClickListener {

    private val TAG = HomeView::class.java.simpleName

    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var homeViewModel: HomeViewModel
    internal var expandableListView: ExpandableListView? = null
    internal var adapter: ExpandableListAdapter? = null
    internal var titleList: List<String>? = null
    /**
     * Shown before the service request starts and dismissed only by the status observer, so it
     * covers the whole load.
     */
    private lateinit var dialog: AlertDialog
    private lateinit var bottomView: RelativeLayout
    private lateinit var toolbar: Toolbar
    private lateinit var pref: Pref
    /**
     * Holds the most recent selection reported by the adapter, and its size decides what a tap on
     * the bottom bar does.
     */
    var mainList :  ArrayList<SelectedServiceModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_view)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title = "All Services"
        setSupportActionBar(toolbar)
        pref = Pref(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        dialog = SpotsDialog.Builder().setContext(this).build()
        bottomView = findViewById(R.id.bottomView)
        bottomView.setOnClickListener(this)
        // The dialog is shown before getService() so the spinner is already visible if the status
        // value changes quickly.
        dialog.show()
        homeViewModel.getService()
        expandableListView = findViewById(R.id.expandableListView)
        if (expandableListView != null) {
            // Each new category map builds a new adapter and registers this activity as its
            // selection listener again. The group order follows the map's key iteration order, so
            // a map with keys Hair and Nails gives those two groups in that order.
            homeViewModel.category.observe(this, Observer {
                titleList = ArrayList(it.keys)
                adapter = CustomExpandableListAdapter(this, titleList as ArrayList<String>, it)
                expandableListView!!.setAdapter(adapter)
                (adapter as CustomExpandableListAdapter).selectedListener(this)
            })
        }

        // A status of 1 means loading has finished
        homeViewModel.status.observe(this, Observer {
            if (it == 1) {
                dialog.dismiss()
            } else {
                // Any status other than 1 shows the spinner again, including a later emission
                // after loading has finished.
                dialog.show()
            }
        })

        // The two drawer overrides only call super. The toggle links the toolbar's navigation icon
        // to the drawer.
        val toggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerClosed(v: View) {
                super.onDrawerClosed(v)
            }

            override fun onDrawerOpened(v: View) {
                super.onDrawerOpened(v)
            }
        }

        drawerLayout.addDrawerListener(toggle)
        // Called after the listener is added so the icon matches the drawer's current open or
        // closed state.
        toggle.syncState()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than in onCreate, so a login or logout made in another
        // screen shows up when the user returns.
        val header = navigationView.getHeaderView(0)
        val fullname = header.findViewById<TextView>(R.id.fullname)
        val emailId = header.findViewById<TextView>(R.id.tv_emailId)
        // The login flag is stored as a string: "1" means logged in, and the logout branch below
        // writes "0".
        if (pref.is_login == "1") {
            fullname.text = pref.name
            emailId.text = pref.email
            // Only the setTitle side effect matters here: the logout item reads "Logout" when
            // logged in and "Login" otherwise. The returned action view is discarded.
            MenuItemCompat.getActionView(navigationView.menu.findItem(R.id.logout).setTitle("Logout"))


        } else {
            fullname.text = "User"
            emailId.text = "user@gmail.com"
            MenuItemCompat.getActionView(navigationView.menu.findItem(R.id.logout).setTitle("Login"))
        }

    }

    /**
     * Every handled branch closes the drawer. The method returns true for any item, unhandled ids
     * included.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.home -> {
                drawerLayout.closeDrawers()
            }

            R.id.account -> {
                val intent = Intent(this, EditProfileView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                drawerLayout.closeDrawers()
            }

            R.id.services -> {
                // Starts a new HomeView on top of this one instead of reusing the current
                // instance.
                val intent = Intent(this, HomeView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                drawerLayout.closeDrawers()
            }

            R.id.storeTimming -> {

                val intent = Intent(this, StoreTimmingView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                drawerLayout.closeDrawers()
            }


            R.id.share -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.taltator.technology.beautyzone")
                startActivity(Intent.createChooser(sharingIntent, "Share via"))
                drawerLayout.closeDrawers()
            }

            R.id.booking -> {
                val intent = Intent(this, OrderHistoryView::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                drawerLayout.closeDrawers()
            }
            // The loyalty item only closes the drawer and opens no screen.
            R.id.loyalty -> drawerLayout.closeDrawers()
            R.id.call -> {
                startDialActivity(Constants.phone_number.toString())
                drawerLayout.closeDrawers()
            }

            R.id.logout -> {


                // Clears the login flag and resets the stored profile to the same placeholder
                // values that onResume shows for a guest.
                pref.is_login = "0"
                pref.fullName = "User"
                pref.email = "user@gmail.com"
                pref.prepostcode = "0"


                val intent = Intent(this@HomeView, LoginView::class.java)
                // NEW_TASK together with CLEAR_TASK empties the back stack, so LoginView becomes
                // the only activity and Back cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                drawerLayout.closeDrawers()


            }

        }
        return true
    }

    /**
     * Callback from the adapter. mainList is replaced by the list the adapter passes in, and the
     * same reference is published through Constants.sList so other screens can read the selection
     * without an intent extra.
     */
    override fun getSelectedList(list: ArrayList<SelectedServiceModel>) {
        Log.d(TAG, "LIST SIZE: ${list.size}")
        if (mainList != null) {
            mainList = list
        }
        Constants.sList = mainList
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.bottomView -> {
                // With nothing selected (size 0) only a toast appears. Selecting, for example, two
                // services gives size 2 and opens the confirmation screen.
                if (mainList.size > 0) {
                    val intent = Intent(this, ConfrimationView::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    Toast.makeText(this, "Please Select Any Service before Continue!", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * "Yes" finishes only this activity, and "No" just closes the dialog.
     */
    protected fun exitByBackKey() {

        AlertDialog.Builder(this)
                .setMessage("Do you want to Exit from this application?")
                .setPositiveButton("Yes") { dialog, which ->
                    finish()
                }
                .setNegativeButton("No") { dialog, which ->
                }
                .show()
    }


    /**
     * Back always asks for confirmation instead of finishing right away.
     */
    override fun onBackPressed() {
        exitByBackKey()
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does not place
     * the call.
     */
    private fun startDialActivity(phone: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    /**
     * Returns true when the device reports either GSM or CDMA telephony.
     */
    private fun hasGsmOrCdma(): Boolean {
        val hasGsm = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
        val hasCdma = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
        return hasGsm || hasCdma
    }
}
