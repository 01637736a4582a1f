/*
 * Sends the registration form and reports the outcome through responseCode, responseMsg and
 * is_loading. The User is validated locally first, and a request is enqueued only if that check
 * passes. Every callback branch clears is_loading, so a loading indicator bound to it stops
 * whatever the result.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.request.User
import com.taltator.technology.beautyzone.model.response.RegisterResponse
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterViewModel : ViewModel() {

    private val TAG=RegisterViewModel::class.java.simpleName

    var responseCode=MutableLiveData<Int>()
    var responseMsg=MutableLiveData<String>()
    var is_loading=MutableLiveData<Boolean>()

    fun registerData(name: String,email: String,phone:String,password:String,context: Context){

        var user=User(name,email,phone,password)

        // When isCheckvalidRegister returns false, only responseMsg is set. No request is made and
        // is_loading keeps its old value.
        if (user.isCheckvalidRegister()){
            is_loading.value=true

            RetrofitClient.getInstance().registerData(user).enqueue(object : Callback<RegisterResponse>{
                override fun onResponse(
                    call: Call<RegisterResponse>,
                    response: Response<RegisterResponse>
                ) {
                    Log.d(TAG,"REGISTER RESPONSE: ${Gson().toJson(response.body())}")
                    // This branch needs a non-null body whose response equals the string "1".
                    // Every other case goes to the else branch, where a missing body gives "server
                    // error!" and a null responseCode.
                    if (response.body()?.response?.equals("1") == true){
                        responseCode.value=response.body()!!.response
                        responseMsg.value=response.body()!!.msg
                        is_loading.value=false

                    } else{
                        responseCode.value=response.body()?.response
                        responseMsg.value=response.body()?.msg ?: "server error!"
                        is_loading.value=false
                    }
                }

                // Only responseMsg changes here. responseCode keeps its previous value, so
                // observers see no new code after a network failure.
                override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                    t.stackTrace
                    Log.d(TAG,"exception: ${t.message}")
                    is_loading.value=false
                    responseMsg.value=t.message
                }


            })

        } else{
            responseMsg.value="All fields are mandatiory!"
        }



    }
}
