/*
 * Top-level getters returning the single-letter codes for male and female.
 */
package com.dorlevan.cam.shared.data.bean

val male: String
    get() = "M"
val female: String
    get() = "F"
