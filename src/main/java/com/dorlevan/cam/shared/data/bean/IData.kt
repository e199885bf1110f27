/*
 * Marker interface; extending Serializable lets the implementing beans go through Java
 * serialization.
 */
package com.dorlevan.cam.shared.data.bean

import java.io.Serializable

interface IData : Serializable
