/*
 * Fetches the booking slots for a date and submits a booking order, reporting each outcome through
 * LiveData fields that the UI observes. Each call sets is_loading to true before it enqueues its
 * Retrofit request, and every callback path sets it back to false. A network failure posts the
 * throwable's message to responseMsg, and a missing body posts "server error!". Slot results land
 * in slotList, while order results set responseCode and responseMsg together.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.request.ConfrimOrderModel
import com.taltator.technology.beautyzone.model.request.SelectedServiceModel
import com.taltator.technology.beautyzone.model.request.TimeSlot
import com.taltator.technology.beautyzone.model.response.BookingSlot
import com.taltator.technology.beautyzone.model.response.TimeSlotModel
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfrimationViewModel : ViewModel(){
    private val TAG = ConfrimationViewModel::class.java.simpleName
     /**
      * True from the start of a request until its callback finishes, whichever branch that
      * callback takes.
      */
     var is_loading :  MutableLiveData<Boolean> = MutableLiveData()
     /**
      * Receives the failure message (which can be null), the fixed "server error!" text, or the
      * msg returned for an order.
      */
     var responseMsg :  MutableLiveData<String> = MutableLiveData()
     /**
      * Only confrimorder sets this; it holds the server's response value on success and on failure
      * alike.
      */
     var responseCode :  MutableLiveData<Int> = MutableLiveData()
    /**
     * After a reply with a body, this gets an empty list for any status other than 1, or a fresh
     * copy of bookingSlot.
     */
    var slotList: MutableLiveData<ArrayList<BookingSlot>> = MutableLiveData()
    fun getBookingSlots(date: String){

        // Set before the request starts so that observers show loading until a callback clears it.
        is_loading.value = true
        val slot = TimeSlot(date)
        RetrofitClient.getInstance().getBookingSlot(slot).enqueue(object: Callback<TimeSlotModel> {
            override fun onFailure(call: Call<TimeSlotModel>, t: Throwable) {
                is_loading.value = false
                // Nothing changes in slotList here, so observers keep whatever list they had
                // before.
                responseMsg.value = t.message
            }
            override fun onResponse(call: Call<TimeSlotModel>, response: Response<TimeSlotModel>) {
                // A null body, as on a non-2xx reply, clears loading with "server error!".
                if (response.body() != null) {
                    Log.d(TAG,"Timming: "+ Gson().toJson(response.body()))
                    // Any status other than 1, as for a closed day, clears loading and leaves no
                    // slots.
                    if(response.body()!!.status != 1){
                        is_loading.value = false
                        slotList.value = ArrayList()

                    }else {
                        is_loading.value = false

                        // Wrapping the reply in a new ArrayList gives observers a separate list
                        // object from the response model's.
                        slotList.value = ArrayList(response.body()!!.bookingSlot)

                    }
                } else {
                    is_loading.value = false
                    responseMsg.value = "server error!"
                }
            }

        }
        )


    }

    /**
     * The arguments are passed to the request model in this same order, so changing the order here
     * changes the fields that get filled.
     */
    fun confrimorder(user_id:String,
                     name:String,
                     phone:String,
                     email:String,
                     products:ArrayList<SelectedServiceModel>,
                     booking_date:String,
                     booking_time:String){
        val confrimOrderModel = ConfrimOrderModel(user_id,name,phone,email,products,booking_date,booking_time)
        is_loading.value = true
        // The response type shares its simple name with the imported request model, so it is
        // written out in full.
        RetrofitClient.getInstance().confrimOrder(confrimOrderModel).enqueue(object: Callback<com.taltator.technology.beautyzone.model.response.ConfrimOrderModel> {
            override fun onFailure(call: Call<com.taltator.technology.beautyzone.model.response.ConfrimOrderModel>, t: Throwable) {
                is_loading.value = false
                responseMsg.value = t.message
            }
            override fun onResponse(call: Call<com.taltator.technology.beautyzone.model.response.ConfrimOrderModel>, response: Response<com.taltator.technology.beautyzone.model.response.ConfrimOrderModel>) {
                // Logging happens before the null check, so a reply without a body logs the text
                // "null".
                Log.d(TAG,"confrim RESPONSE: "+ Gson().toJson(response.body()))
                if (response.body() != null) {
                    // Both branches publish the same two values, so observers must compare
                    // responseCode with 1 themselves to tell success from refusal.
                    if(response.body()!!.response != 1){
                        responseCode.value = response.body()!!.response
                        responseMsg.value = response.body()!!.msg
                        is_loading.value = false


                    }else {

                        responseCode.value = response.body()!!.response
                        responseMsg.value = response.body()!!.msg
                        is_loading.value = false
                    }
                } else {
                    is_loading.value = false
                    responseMsg.value = "server error!"
                }
            }
        })
    }
}
