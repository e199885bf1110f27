/*
 * Marker annotation with no members, kept at runtime so reflection can detect it.
 */
package com.dorlevan.cam.shared.data.bean

@Retention(AnnotationRetention.RUNTIME)
annotation class CloudType {
}
