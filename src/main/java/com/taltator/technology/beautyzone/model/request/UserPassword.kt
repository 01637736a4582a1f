/*
 * Request body for Api.forgotPassword, built either from an email alone or from an otp and a new
 * password.
 */
package com.taltator.technology.beautyzone.model.request

class UserPassword {
    lateinit var email : String
    lateinit var password : String
    lateinit var otp : String
    constructor(email: String){
        this.email = email
    }

    /**
     * Parameter order is otp then password, and email stays uninitialized.
     */
    constructor(otp : String,password: String){
        this.otp = otp
        this.password = password
    }

}
