/*
 * Base for the puzzle beans: serializable, and cloneable through Object.clone's shallow field
 * copy.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface IData : Serializable, Cloneable
{
}
