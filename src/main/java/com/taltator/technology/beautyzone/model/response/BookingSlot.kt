/*
 * Reply element: one offered booking time, as text.
 */
package com.taltator.technology.beautyzone.model.response

class BookingSlot(val slotTime: String)
