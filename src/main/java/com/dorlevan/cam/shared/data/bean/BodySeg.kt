/*
 * Three segmentation outputs held as strings.
 */
package com.dorlevan.cam.shared.data.bean

data class BodySeg(
    val labelMap: String,
    val scoreMap: String,
    val foreground: String,
)
