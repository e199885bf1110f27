/*
 * Declares a parameterless marker annotation using Kotlin's default targets and retention.
 */
package com.dorlevan.cam.shared.data.bean

annotation class UploadState
