package com.taltator.technology.beautyzone.model.response

/**
 * One opening day, with its opening and closing time as HH:mm.
 */
class StoreTime(val day: String, val open: String, val close: String)
