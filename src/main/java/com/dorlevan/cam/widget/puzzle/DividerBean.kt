/*
 * Field-less bean in the IBean family; clone makes a shallow copy.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep

@Keep
class DividerBean : IBean{
    public override fun clone(): Any
    {
        return super.clone()
    }
}
