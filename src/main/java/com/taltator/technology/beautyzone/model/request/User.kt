/*
 * Request body shared by several Api calls, where each constructor fills only the fields its call
 * uses and leaves the rest uninitialized. The two check methods report whether the fields needed
 * for login or for registration are non-empty.
 */
package com.taltator.technology.beautyzone.model.request

import android.text.TextUtils

class User {

    private lateinit var email : String
    private lateinit var password : String
    private lateinit var name : String
    private lateinit var phone : String
    private lateinit var user_id : String

    /**
     * Constructors are picked by argument count alone, so argument order sets each value's
     * meaning.
     */
    constructor(user_id : String){
        this.user_id = user_id
    }

    constructor(user_id : String,name : String,phone : String){
        this.user_id = user_id
        this.name = name
        this.phone = phone
    }

    constructor(email: String, password: String){
        this.email = email
        this.password = password
    }

    /**
     * Name comes first here, while the three-argument form starts with user_id.
     */
    constructor(name:String,email:String,phone : String,password:String){
        this.email = email
        this.password = password
        this.phone = phone
        this.name = name
    }


    /**
     * Returns true only when email and password are both non-empty; an instance made without them
     * throws on the first read.
     */
    fun isCheckValidate() : Boolean {
        if (TextUtils.isEmpty(email))
            return false
        return if (TextUtils.isEmpty(password))
            false else true
    }

    /**
     * Only the four-argument constructor sets all four fields. With any other constructor the
     * first unset field throws: for example, (user_id, name, phone) passes the name check and then
     * fails on email.
     */
    fun isCheckvalidRegister() : Boolean {
        if (TextUtils.isEmpty(name))
            return false
        if (TextUtils.isEmpty(email))
            return false
        if (TextUtils.isEmpty(phone))
            return false
        return if (TextUtils.isEmpty(password))
            false else true
    }
}
