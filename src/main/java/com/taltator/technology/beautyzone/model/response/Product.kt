/*
 * One service as sent by the server; id and price are strings.
 */
package com.taltator.technology.beautyzone.model.response

class Product(val id: String, val name: String, val price: String)
