/*
 * Holds one morph frame bitmap with its index and index type, as IData.
 */
package com.dorlevan.cam.fragment.animal

import android.graphics.Bitmap
import com.dorlevan.cam.shared.data.bean.IData

data class FaceMorph(val morphBitmap: Bitmap,
                     val morphIndex: Int,
                     val indexType:Int) : IData
