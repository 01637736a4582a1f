/*
 * Holds a product's id, name and price as strings, copied from the constructor into mutable
 * properties.
 */
package com.taltator.technology.beautyzone.model.request

class products(item_id : String,item_name : String,price : String) {
    var item_id : String = ""
    var item_name : String = ""
    var price = ""
    init {
        this.item_id = item_id
        this.item_name = item_name
        this.price = price
    }
}
