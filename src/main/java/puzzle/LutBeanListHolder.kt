/*
 * Gives Gson the generic List<LutBean> type for deserializing lists.
 */
package puzzle

import com.google.gson.reflect.TypeToken
import com.dorlevan.cam.widget.puzzle.LutBean

class LutBeanListHolder : TypeToken<List<LutBean>>() {
}
