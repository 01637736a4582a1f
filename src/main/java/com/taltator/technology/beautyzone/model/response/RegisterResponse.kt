/*
 * Reply shape of a numeric response code and a message.
 */
package com.taltator.technology.beautyzone.model.response

class RegisterResponse(val response: Int, val msg: String)
