/*
 * Reply shape whose two fields are nullable, so either may be absent.
 */
package com.taltator.technology.beautyzone.model.response

class DesboardModel(val isHardStop: Int?, val phoneNumber: String?)
