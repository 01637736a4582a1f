/*
 * Reply shape: status plus bookings, each with date, time and service names.
 */
package com.taltator.technology.beautyzone.model.response

class OrderHistroyModel(val status: Int, val bookings: List<Booking>)

class Booking(val date: String, val time: String, val services: List<String>)
