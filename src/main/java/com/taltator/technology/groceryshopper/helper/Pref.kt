/*
 * Keeps the app's user, address, charge and device values as strings in one private
 * SharedPreferences file named by PREF_NAME. Each property getter reads its key with its own
 * fallback, and each setter puts the value through the single shared editor and commits at once.
 * The fallbacks differ: "0" for ids, flags and most address fields, "" for fullName, email,
 * phone_no, fcm_token and vpostcode, and "0.00" for the three charges. clear removes every key,
 * after which each getter returns its fallback again.
 */
package com.taltator.technology.groceryshopper.helper

import android.content.Context
import android.content.SharedPreferences

class Pref(private val context: Context) {
    private var PRIVATE_MODE = Context.MODE_PRIVATE
    private val sharedPreferences: SharedPreferences
    /**
     * One editor serves every setter, so each commit writes whatever has been put on it so far.
     */
    private val editor: SharedPreferences.Editor
    //userId
    var userId: String?
        get() = sharedPreferences.getString(USER_ID, "0")
        set(userid) {
            // commit writes synchronously on the calling thread, and its boolean result is not
            // read.
            editor.putString(USER_ID, userid)
            editor.commit()
        }

    var fullName: String?
        get() = sharedPreferences.getString(FULL_NAME, "")
        set(name) {
            editor.putString(FULL_NAME, name)
            editor.commit()
        }

    var email: String?
        get() = sharedPreferences.getString(EMAIL, "")
        set(email) {
            editor.putString(EMAIL, email)
            editor.commit()
        }

    /**
     * The login state is a string flag that reads "0" until a value is saved.
     */
    var is_login: String?
        get() = sharedPreferences.getString(IS_LOGIN, "0")
        set(is_login) {
            editor.putString(IS_LOGIN, is_login)
            editor.commit()
        }

    /**
     * Stored under "name", a key separate from fullName's "fullname", and it falls back to "0"
     * rather than "".
     */
    var name: String?
        get() = sharedPreferences.getString(NAME, "0")
        set(name) {
            editor.putString(NAME, name)
            editor.commit()
        }

    var house_no: String?
        get() = sharedPreferences.getString(HOUSE_NO, "0")
        set(house_no) {
            editor.putString(HOUSE_NO, house_no)
            editor.commit()
        }

    var street: String?
        get() = sharedPreferences.getString(STREET, "0")
        set(street) {
            editor.putString(STREET, street)
            editor.commit()
        }

    var city: String?
        get() = sharedPreferences.getString(CITY, "0")
        set(city) {
            editor.putString(CITY, city)
            editor.commit()
        }



    var contact_no: String?
        get() = sharedPreferences.getString(CONTACT_NO, "0")
        set(contact_no) {
            editor.putString(CONTACT_NO, contact_no)
            editor.commit()
        }


    /**
     * Stored as text with a "0.00" fallback, so a caller that parses it gets zero before any value
     * is saved.
     */
    var discount: String?
        get() = sharedPreferences.getString(DISCOUNT, "0.00")
        set(discount) {
            editor.putString(DISCOUNT, discount)
            editor.commit()
        }


    var dilvery_charge: String?
        get() = sharedPreferences.getString(DELIVERY_CHARGE, "0.00")
        set(dilvery_charge) {
            editor.putString(DELIVERY_CHARGE, dilvery_charge)
            editor.commit()
        }

    var service_charge: String?
        get() = sharedPreferences.getString(SERVICE_CHARGE, "0.00")
        set(service_charge) {
            editor.putString(SERVICE_CHARGE, service_charge)
            editor.commit()
        }

    var postcode: String?
        get() = sharedPreferences.getString(POST_CODE, "0")
        set(postcode) {
            editor.putString(POST_CODE, postcode)
            editor.commit()
        }

    var device_id: String?
        get() = sharedPreferences.getString(DEVICE_ID, "0")
        set(device_id) {
            editor.putString(DEVICE_ID, device_id)
            editor.commit()
        }

    var phone_no: String?
        get() = sharedPreferences.getString(PHONE_NO, "")
        set(phone_no) {
            editor.putString(PHONE_NO, phone_no)
            editor.commit()
        }


    var fcm_token: String?
        get() = sharedPreferences.getString(FCM_TOKEN, "")
        set(fcm_token) {
            editor.putString(FCM_TOKEN, fcm_token)
            editor.commit()
        }

    /**
     * A key separate from postcode, with "" as its fallback where postcode reads "0".
     */
    var vpostcode: String?
        get() = sharedPreferences.getString(VERIFY_POSTCODE, "")
        set(vpostcode) {
            editor.putString(VERIFY_POSTCODE, vpostcode)
            editor.commit()
        }

    var prepostcode: String?
        get() = sharedPreferences.getString(IS_PREPOSTCODE, "0")
        set(prepostcode) {
            editor.putString(IS_PREPOSTCODE, prepostcode)
            editor.commit()
        }

    var time_slot: String?
        get() = sharedPreferences.getString(TIME_SLOT, "0")
        set(time_slot) {
            editor.putString(TIME_SLOT, time_slot)
            editor.commit()
        }



    //clear data
    fun clear() {
        // The editor marks all keys for removal and commit applies it, so afterwards userId reads
        // "0" and email reads "".
        editor.clear()
        editor.commit()
    }

    /**
     * These strings are the stored key names, so changing one makes values saved under the old
     * name read as the fallback.
     */
    companion object {
        private val TAG = Pref::class.java.simpleName
        private var PREF_NAME = "BeautyZone"

        //userId
        private var USER_ID = "userId"
        //fullName
        private var FULL_NAME = "fullname"

        //Email
        private var EMAIL = "email"

        private var IS_LOGIN = "is_login"

        private var PHONE_NO = "phone_no"
        private var NAME = "name"

        private var HOUSE_NO = "house_no"

        private var STREET = "street"

        private var CITY = "city"


        private var CONTACT_NO = "contact_no"

        private var POST_CODE = "postcode"

        private var DISCOUNT = "discount"

        /**
         * The stored key is spelled "dilvery_charge", so existing saved data only matches this
         * exact string.
         */
        private var DELIVERY_CHARGE = "dilvery_charge"

        private var SERVICE_CHARGE = "service_charge"

        private var DEVICE_ID = "device_id"

        private var FCM_TOKEN = "fcm_token"

        private var VERIFY_POSTCODE = "vpostcode"


        private var IS_PREPOSTCODE = "prepostcode"

        private var TIME_SLOT = "time_slot"
    }

    /**
     * Runs at construction even though it is written last, and the properties have no initializers
     * that touch sharedPreferences, so both fields are set before any accessor can run.
     */
    init {
        // In private mode only this app can read the file.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = sharedPreferences.edit()
    }
}
