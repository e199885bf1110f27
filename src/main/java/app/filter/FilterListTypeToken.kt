/*
 * Keeps the generic List<FilterJsonBean> type that Gson needs when deserializing filter arrays.
 */
package app.filter

import com.google.gson.reflect.TypeToken
import com.dorlevan.cam.fragment.filter2.FilterJsonBean

class FilterListTypeToken : TypeToken<List<FilterJsonBean>>()
