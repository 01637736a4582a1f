/*
 * Holds app-wide mutable state shared across screens in one singleton object.
 */
package com.taltator.technology.beautyzone.utils

import com.taltator.technology.beautyzone.model.request.SelectedServiceModel

import java.util.ArrayList

object Constants {
    var phone_number : String? = ""
    /**
     * Must be assigned before any read, or access throws.
     */
    lateinit var sList : ArrayList<SelectedServiceModel>

    fun getSelectedList(list: ArrayList<SelectedServiceModel>): ArrayList<SelectedServiceModel>{
        return list
    }
}
