/*
 * Reply shape for the service list: categories, each with its products.
 */
package com.taltator.technology.beautyzone.model.response

class AllServices(val status: Int, val categories: List<Category>)

class Category(val name: String, val products: List<Product>)
