/*
 * One chosen service, built from a name alone or from id, name and price; ConfrimOrderModel
 * carries a list of these.
 */
package com.taltator.technology.beautyzone.model.request

class SelectedServiceModel {
    lateinit var item_id : String
    lateinit var item_name : String
    lateinit var price : String
    /**
     * Leaves item_id and price uninitialized, so reading either throws
     * UninitializedPropertyAccessException.
     */
    constructor(item_name: String){
        this.item_name = item_name
    }
    constructor(item_id : String,item_name: String,price : String){
        this.item_id = item_id
        this.item_name = item_name
        this.price = price
    }
}
