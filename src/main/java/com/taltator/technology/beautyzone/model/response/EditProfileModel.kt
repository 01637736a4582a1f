/*
 * Reply shape with a numeric response code and a message text.
 */
package com.taltator.technology.beautyzone.model.response

class EditProfileModel(val response: Int, val msg: String)
