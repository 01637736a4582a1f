/*
 * Reply shape: status, a nullable message, and the list of opening days.
 */
package com.taltator.technology.beautyzone.model.response

class StoreTimmingModel(val status: Int, val message: String?, val storeTimes: List<StoreTime>)
