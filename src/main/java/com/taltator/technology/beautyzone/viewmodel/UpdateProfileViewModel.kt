/*
 * Sends a profile edit for one user to the server and reports the outcome through two LiveData
 * fields. UpdateProfile builds a User from the id, name and phone, sets is_loading to true and
 * enqueues the call. Every HTTP response, whatever its body or code, clears is_loading and is
 * published to updateResponse. A network failure only clears is_loading, so observers of
 * updateResponse get no new value in that case.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltator.technology.beautyzone.model.request.User
import com.taltator.technology.beautyzone.model.response.EditProfileModel
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileViewModel : ViewModel() {
    private val TAG = UpdateProfileViewModel::class.java.simpleName

    var updateResponse = MutableLiveData<Response<EditProfileModel>>()
    var is_loading=MutableLiveData<Boolean>()

    fun UpdateProfile(userId:String,name: String, phone:String) {

         val user=User(userId,name,phone)
        // Set before enqueue so observers see the loading state before either callback can clear
        // it.
        is_loading.value=true
        RetrofitClient.getInstance().updateProfile(user)
            .enqueue(object : Callback<EditProfileModel> {

                override fun onFailure(call: Call<EditProfileModel>, t: Throwable) {
                    // No value goes to updateResponse here, so a screen waiting on it must also
                    // watch is_loading to leave its waiting state.
                    is_loading.value=false
                }

                override fun onResponse(call: Call<EditProfileModel>, response: Response<EditProfileModel>) {

                    Log.d(TAG, "Profile update: " + Gson().toJson(response.body()))
                    if (response.body() != null) {
                        // Both branches do the same thing, so callers must read response from the
                        // body themselves to tell success (1) from rejection.
                        if (response.body()!!.response==1) {
                            is_loading.value=false
                            updateResponse.value=response

                        } else {
                            // Update not accepted; pass the response on
                            is_loading.value=false
                            updateResponse.value=response
                        }

                    } else {
                        // A null body is still published, so observers must null-check body()
                        // before reading it.
                        is_loading.value=false
                        updateResponse.value=response
                    }

                }

            })

    }
}
