/*
 * Retrofit endpoint declarations for the backend, where each method returns an unexecuted Call
 * that the caller runs with execute or enqueue. Paths are relative and resolve against the base
 * URL of the Retrofit instance that builds this interface. Eight of the ten endpoints POST a
 * request model as the JSON body, converted by the converter that instance registers. store_timing
 * and dashboard are GETs without a body.
 */
package com.taltator.technology.beautyzone.network

import com.taltator.technology.beautyzone.model.request.ConfrimOrderModel
import com.taltator.technology.beautyzone.model.request.TimeSlot
import com.taltator.technology.beautyzone.model.request.User
import com.taltator.technology.beautyzone.model.request.UserPassword
import com.taltator.technology.beautyzone.model.response.AllServices
import com.taltator.technology.beautyzone.model.response.DesboardModel
import com.taltator.technology.beautyzone.model.response.EditProfileModel
import com.taltator.technology.beautyzone.model.response.ForgotPasswordModel
import com.taltator.technology.beautyzone.model.response.LoginResponse
import com.taltator.technology.beautyzone.model.response.OrderHistroyModel
import com.taltator.technology.beautyzone.model.response.RegisterResponse
import com.taltator.technology.beautyzone.model.response.StoreTimmingModel
import com.taltator.technology.beautyzone.model.response.TimeSlotModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface Api {

    /**
     * Login and registration both post a User; isCheckValidate and isCheckvalidRegister test the
     * fields these two calls need.
     */
    @POST("sepos_api/login")
    @Headers("Content-Type: application/json")
    fun login(@Body userData: User): Call<LoginResponse>

    @POST("sepos_api/register")
    @Headers("Content-Type: application/json")
    fun registerData(@Body userData: User): Call<RegisterResponse>

    /**
     * Service categories are fetched with a POST carrying a User body, not with a GET.
     */
    @POST("sepos_api/category")
    @Headers("Content-Type: application/json")
    fun getAllService(@Body userData: User): Call<AllServices>

    /**
     * Request and response types share the simple name ConfrimOrderModel, so the response type is
     * written fully qualified.
     */
    @POST("sepos_api/addBooking")
    @Headers("Content-Type: application/json")
    fun confrimOrder(@Body confrimOrderModel: ConfrimOrderModel): Call<com.taltator.technology.beautyzone.model.response.ConfrimOrderModel>

    @POST("sepos_api/myBooking")
    @Headers("Content-Type: application/json")
    fun getOrderHistory(@Body user: User): Call<OrderHistroyModel>

    @POST("sepos_api/editUser")
    @Headers("Content-Type: application/json")
    fun updateProfile(@Body user : User) : Call<EditProfileModel>

    /**
     * Takes either UserPassword form, so one method serves both the email-only and the
     * otp-with-password requests.
     */
    @POST("sepos_api/reset_password")
    @Headers("Content-Type: application/json")
    fun forgotPassword(@Body userPassword : UserPassword) : Call<ForgotPasswordModel>

    @GET("sepos_api/store_timing")
    @Headers("Content-Type: application/json")
    fun getStoreTimming() : Call<StoreTimmingModel>

    @POST("sepos_api/booking_slot")
    @Headers("Content-Type: application/json")
    fun getBookingSlot(@Body time : TimeSlot) : Call<TimeSlotModel>

    @GET("sepos_api/dashboard")
    @Headers("Content-Type: application/json")
    fun getDashboard() : Call<DesboardModel>
}
