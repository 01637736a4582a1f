/*
 * Runs the login, forgot-password and reset-password requests for a screen and publishes their
 * outcomes through LiveData fields that the UI observes. Each method sets is_loading to true,
 * enqueues a Retrofit call, and sets it back to false in every callback branch. On Android,
 * Retrofit delivers these callbacks on the main thread, which is why setting value directly works
 * here. A successful login also writes the returned user data and an is_login flag of "1" into
 * Pref. Errors from all three methods share one responseMsg field.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.request.User
import com.taltator.technology.beautyzone.model.request.UserPassword
import com.taltator.technology.beautyzone.model.response.ForgotPasswordModel
import com.taltator.technology.beautyzone.model.response.LoginResponse
import com.taltator.technology.groceryshopper.helper.Pref
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel : ViewModel() {

    private val TAG=LoginViewModel::class.java.simpleName


    /**
     * Login sets this field only on success. Rejected replies and missing bodies reach the UI
     * through responseMsg and responseCode instead.
     */
    var loginResponse=MutableLiveData<Response<LoginResponse>>()
    var is_loading=MutableLiveData<Boolean>()
    var responseMsg=MutableLiveData<String>()
    var responseCode=MutableLiveData<Int>()
    var forgotResponse=MutableLiveData<Response<ForgotPasswordModel>>()
    var resetResponse=MutableLiveData<Response<ForgotPasswordModel>>()


    /**
     * The callback captures context so it can build Pref and show a toast once the reply arrives.
     */
    fun LoginRequest(email:String,password:String,context: Context){

        var user=User(email,password)

        // When isCheckValidate returns false, no request is sent and is_loading is not touched.
        // Only responseMsg receives the mandatory-fields text.
        if (user.isCheckValidate()){
            is_loading.value=true
            RetrofitClient.getInstance().login(user).enqueue(object : Callback<LoginResponse>{
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    Log.d(TAG,"LOGIN RESPONSE: ${Gson().toJson(response.body())}")
                    // A response value of 1 in the body counts as success. Any other value shows
                    // the server's msg as a toast, and a reply with no body "server error!".
                    if (response.body()?.response==1){
                        // setValue notifies active observers at once, so an observer of
                        // loginResponse runs before the Pref fields below are written.
                        loginResponse.value=response
                        is_loading.value=false
                        responseMsg.value=response.body()!!.msg
                        responseCode.value=response.body()!!.response

                        // Saves the returned user's id, name, email and phone, then marks the
                        // session as logged in with is_login = "1".
                        var prefs=Pref(context)
                        prefs.userId = response.body()!!.userData!!.userId
                        prefs.name = response.body()!!.userData!!.name
                        prefs.email = response.body()!!.userData!!.email
                        prefs.phone_no = response.body()!!.userData!!.phone
                        prefs.is_login = "1"


                    } else{
                        // Example: with no body, the toast and responseMsg show "server error!"
                        // and responseCode becomes null. With response 0 and msg "x", both show
                        // "x" and responseCode becomes 0.
                        Toast.makeText(context,response.body()?.msg ?: "server error!",Toast.LENGTH_SHORT).show()
                        is_loading.value=false
                        responseMsg.value=response.body()?.msg ?: "server error!"
                        responseCode.value=response.body()?.response
                    }
                }

                // Retrofit calls this only when no HTTP reply was produced. responseCode is left
                // unchanged, so it keeps whatever value it had before.
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    t.stackTrace
                    is_loading.value=false
                    responseMsg.value=t.message
                }

            })
        } else{
            responseMsg.value="All fields are mandatiory!"
        }
    }

    /**
     * No local check is done on email. The whole Response is posted even when the body is null or
     * the status is not 2xx, so the observer has to inspect it.
     */
    fun forgotPassword(email: String){

        var user=UserPassword(email)

        is_loading.value=true
        RetrofitClient.getInstance().forgotPassword(user).enqueue(object : Callback<ForgotPasswordModel>{
            override fun onResponse(
                call: Call<ForgotPasswordModel>,
                response: Response<ForgotPasswordModel>
            ) {
                Log.d(TAG,"Forgot Password: ${Gson().toJson(response.body())}")
                is_loading.value=false
                forgotResponse.value=response
            }

            override fun onFailure(call: Call<ForgotPasswordModel>, t: Throwable) {
                is_loading.value=false
                responseMsg.value=t.message
            }

        })
    }

    /**
     * Uses the same forgotPassword endpoint as above, with a UserPassword built from otp and
     * password. The result is posted to resetResponse, not forgotResponse.
     */
    fun resetPassword(otp:String,password: String){

        var user=UserPassword(otp,password)

        is_loading.value=true
        RetrofitClient.getInstance().forgotPassword(user).enqueue(object : Callback<ForgotPasswordModel>{
            override fun onResponse(
                call: Call<ForgotPasswordModel>,
                response: Response<ForgotPasswordModel>
            ) {
                Log.d(TAG,"Forgot Password: ${Gson().toJson(response.body())}")
                is_loading.value=false
                // HTTP error replies land here, not in responseMsg, so observers of resetResponse
                // must check the body themselves.
                resetResponse.value=response
            }

            override fun onFailure(call: Call<ForgotPasswordModel>, t: Throwable) {
                is_loading.value=false
                responseMsg.value=t.message
            }

        })
    }

}
