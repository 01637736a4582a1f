/*
 * Reply shape holding a numeric response code and a message.
 */
package com.taltator.technology.beautyzone.model.response

class ForgotPasswordModel(val response: Int, val msg: String)
