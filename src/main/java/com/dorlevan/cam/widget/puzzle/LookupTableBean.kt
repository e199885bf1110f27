/*
 * Groups lookup-table beans under a category id and name; clone is shallow and shares the luts
 * list.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep

/**
 * lut分类
 */
@Keep
class LookupTableBean : IData
{
    var category: String? = ""
    var categoryName: String? = ""
    var luts: List<LutBean>? = null

    public override fun clone(): Any
    {
        return super.clone()
    }
}
