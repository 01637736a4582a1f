/*
 * Contract for handing a list of chosen services to a listener.
 */
package com.taltator.technology.beautyzone.interfaces

import com.taltator.technology.beautyzone.model.request.SelectedServiceModel

interface selectListListener {
    fun getSelectedList(list : ArrayList<SelectedServiceModel>)
}
