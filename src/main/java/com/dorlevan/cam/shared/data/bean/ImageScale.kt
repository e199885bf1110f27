/*
 * Fixed set of aspect-ratio options in which aspectRatio is width over height, so 3:4 gives 0.75;
 * op101tab does not follow style order.
 */
package com.dorlevan.cam.shared.data.bean

sealed class ImageScale(
    val style: Int,
    val scale: String,
    val aspectRatio: Float,
    val op101tab: Int
) : IData {

    object Scale11 : ImageScale(1, "1:1", 1F, 1)
    object Scale34 : ImageScale(2, "3:4", 0.75F, 2)
    object Scale43 : ImageScale(3, "4:3", 1.3333F, 3)
    object Scale916 : ImageScale(4, "9:16", 0.5625F, 5)
    object Scale169 : ImageScale(5, "16:9", 1.7777F, 4)

}
