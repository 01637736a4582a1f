/*
 * Loads the store's opening times and exposes them as a list in time_list, with is_loading and
 * responseMsg reporting progress and errors. A reply counts as successful only when its body has
 * status 1.
 */
package com.taltator.technology.beautyzone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.response.StoreTime
import com.taltator.technology.beautyzone.model.response.StoreTimmingModel
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TimeInfoViewModel : ViewModel() {

    var time_list= MutableLiveData<List<StoreTime>>()
    var is_loading=MutableLiveData<Boolean>()
    var responseMsg=MutableLiveData<String>()

    /**
     * Returns time_list right away, before the request finishes. Callers observe the returned
     * object, which is the same as the field, and receive the list when the callback sets it. Each
     * call enqueues a new request.
     */
    fun getTimeInfo():MutableLiveData<List<StoreTime>>{

        is_loading.value=true
        RetrofitClient.getInstance().getStoreTimming().enqueue(object : Callback<StoreTimmingModel>{
            override fun onResponse(
                call: Call<StoreTimmingModel>,
                response: Response<StoreTimmingModel>
            ) {
                if (response.body()!=null){
                    // Status 1 publishes storeTimes. Any other status publishes the server's
                    // message and leaves time_list as it was.
                    if (response.body()!!.status==1){
                        time_list.value=response.body()!!.storeTimes
                        is_loading.value=false
                    }else{
                        responseMsg.value=response.body()!!.message
                        is_loading.value=false
                    }

                }else{
                    // Reached when there is no body, as with a non-2xx reply.
                    responseMsg.value="server error!"
                    is_loading.value=false
                }
            }

            override fun onFailure(call: Call<StoreTimmingModel>, t: Throwable) {
                is_loading.value=false
                responseMsg.value=t.message
            }

        })

        return time_list
    }
}
