/*
 * Fetches the dashboard data and publishes the full Retrofit Response in dashboardResponse, with
 * is_loading set around the call. Only replies that carry a body are published.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.response.DesboardModel
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashViewModel : ViewModel() {

    private val TAG=SplashViewModel::class.java.simpleName

    var is_loading=MutableLiveData<Boolean>()
    var dashboardResponse=MutableLiveData<Response<DesboardModel>>()

    fun getDashboard(){
        is_loading.value=true
        RetrofitClient.getInstance().getDashboard().enqueue(object : Callback<DesboardModel>{
            override fun onResponse(
                call: Call<DesboardModel>,
                response: Response<DesboardModel>
            ) {
                Log.d(TAG,"Dashboard: ${Gson().toJson(response.body())}")
                is_loading.value=false

                // A reply without a body, such as a non-2xx status, leaves dashboardResponse
                // unchanged, so its observers are not triggered.
                if (response.body()!=null){
                    dashboardResponse.value=response
                }
            }

            // No error message or value is exposed. Observers only see is_loading return to false.
            override fun onFailure(call: Call<DesboardModel>, t: Throwable) {
                is_loading.value=false
            }

        })
    }
}
