package com.taltator.technology.beautyzone.model.response

/**
 * Reply of addBooking; the request body of the same name is in model.request.
 */
class ConfrimOrderModel(val response: Int, val msg: String)
