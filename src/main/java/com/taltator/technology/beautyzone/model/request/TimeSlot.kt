/*
 * Request body for Api.getBookingSlot, holding the date whose slots are wanted.
 */
package com.taltator.technology.beautyzone.model.request

class TimeSlot(date : String) {
    var date : String = ""
    init {
        this.date = date
    }
}
