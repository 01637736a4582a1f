/*
 * Request body that Api.confrimOrder posts to create a booking, with contact details, chosen
 * services, date and time.
 */
package com.taltator.technology.beautyzone.model.request

class ConfrimOrderModel(
    var user_id : String,
    var name : String,
    var phone : String,
    var email : String,
    var products : ArrayList<SelectedServiceModel>,
    var booking_date : String,
    var booking_time : String
)
