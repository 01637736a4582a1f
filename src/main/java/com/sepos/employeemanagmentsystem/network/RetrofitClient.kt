package com.sepos.employeemanagmentsystem.network

import android.os.Handler
import android.os.Looper

import com.taltator.technology.beautyzone.network.Api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the one Api on first use. The base URL is read from the system property
 * beautyzone.baseUrl, so it can point at the server the app should talk to. Replies are handed to
 * the main thread, where the view models set their LiveData, on any JVM.
 */
object RetrofitClient {
    private val api: Api by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("beautyzone.baseUrl", "http://localhost:8080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(Api::class.java)
    }

    fun getInstance(): Api = api
}
