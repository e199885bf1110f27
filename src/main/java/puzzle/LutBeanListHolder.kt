package puzzle

import app.reflect.GenericType
import com.dorlevan.cam.widget.puzzle.LutBean

/**
 * Subclass that fixes the type argument List<LutBean> for GenericType.
 */
class LutBeanListHolder : GenericType<List<LutBean>>() {
}
