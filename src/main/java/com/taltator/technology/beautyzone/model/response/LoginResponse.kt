/*
 * Reply shape: code, message, and userData, which may be null.
 */
package com.taltator.technology.beautyzone.model.response

class LoginResponse(val response: Int, val msg: String, val userData: UserData?)

class UserData(val userId: String, val name: String, val email: String, val phone: String)
