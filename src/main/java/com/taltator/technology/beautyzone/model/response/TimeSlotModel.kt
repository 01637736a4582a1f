/*
 * Reply shape: status and the list of offered booking slots.
 */
package com.taltator.technology.beautyzone.model.response

class TimeSlotModel(val status: Int, val bookingSlot: List<BookingSlot>)
