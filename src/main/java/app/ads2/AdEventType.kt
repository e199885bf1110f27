package app.ads2

/**
 * The ad events reported as f_ad_* statistics; code is the statistic name. The request (f_ad_r)
 * and fill (f_ad_f) events, ordinals 5 and 6, carry no entrance, type or position.
 */
enum class AdEventType(val code: String) {
    f_ad_d("f_ad_d"),
    f_ad_c("f_ad_c"),
    f_ad_q("f_ad_q"),
    f_ad_time("f_ad_time"),
    f_ad_revenue("f_ad_revenue"),
    f_ad_r("f_ad_r"),
    f_ad_f("f_ad_f")
}
