/*
 * Loads the service catalogue and a user's booking history over Retrofit, publishing each result
 * to its own LiveData. The two requests are independent and need no particular order. Neither one
 * tracks loading, and failures or missing bodies post nothing, so observers keep their previous
 * values. The service reply is reshaped from a list of categories into a map from category name to
 * products.
 */
package com.taltator.technology.beautyzone.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltator.technology.beautyzone.model.request.User
import com.taltator.technology.beautyzone.model.response.AllServices
import com.taltator.technology.beautyzone.model.response.Booking
import com.taltator.technology.beautyzone.model.response.OrderHistroyModel
import com.taltator.technology.beautyzone.model.response.Product
import com.google.gson.Gson
import com.sepos.employeemanagmentsystem.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches services, always for user id "2", and the order history of the given user.
 */
class HomeViewModel : ViewModel(){
    private val TAG = HomeViewModel::class.java.simpleName
    /**
     * Keyed by category name; if two categories share a name, the one later in the list replaces
     * the earlier one.
     */
    var category : MutableLiveData<HashMap<String,List<Product>>> = MutableLiveData()
    var status : MutableLiveData<Int> = MutableLiveData()
    var orderHistory : MutableLiveData<List<Booking>> = MutableLiveData()
    fun getService(){
        val user = User("2")
        RetrofitClient.getInstance().getAllService(user).enqueue(object: Callback<AllServices> {
            // Left empty, so a network failure leaves status and category unchanged.
            override fun onFailure(call: Call<AllServices>, t: Throwable) {
            }
            override fun onResponse(call: Call<AllServices>, response: Response<AllServices>) {
                Log.d(TAG,"All Services: "+ Gson().toJson(response.body()))
                if (response.body() != null) {
                    // Status is published before the map is built, so observers of status see it
                    // before category updates.
                    status.value = response.body()!!.status
                    // Products grouped by category name
                    var allCategory = HashMap<String,List<Product>>()
                    // For an empty category list the range is 0..-1, which is empty, so an empty
                    // map is still published.
                    for (index in 0..response.body()!!.categories.size-1) {
                        allCategory.put(response.body()!!.categories[index].name, response.body()!!.categories[index].products)

                    }
                    category.value =allCategory
                }
            }
        }
        )
    }

    fun getOrderHistory(userId: String){
       val user = User(userId)
        RetrofitClient.getInstance().getOrderHistory(user).enqueue(object: Callback<OrderHistroyModel> {
            override fun onFailure(call: Call<OrderHistroyModel>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<OrderHistroyModel>,
                response: Response<OrderHistroyModel>
            ) {
                Log.d(TAG,"Order History: "+ Gson().toJson(response.body()))
                if (response.body() != null) {
                    // The bookings list is published as it arrives, without copying or filtering.
                    orderHistory.value = response.body()!!.bookings
                }

            }

        }
        )

    }

}
