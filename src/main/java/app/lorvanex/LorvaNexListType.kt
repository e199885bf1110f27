package app.lorvanex

import com.google.gson.reflect.TypeToken
import com.dorlevan.cam.fragment.animal_props.LorvaNex

/**
 * Keeps the List<LorvaNex> element type at runtime so Gson can parse the arrays.
 */
class LorvaNexListType : TypeToken<List<LorvaNex>>()
