/*
 * Declares a CavePoint accessor, a style flag, a resource getter and a same-resource check against
 * another item.
 */
package puzzle;

import com.dorlevan.cam.widget.puzzle.CavePoint;

public interface HairItem {
    public CavePoint getHairPoint();

    public boolean isHairStyle();

    public boolean isSameRes(HairItem other);

    Object getRes();
}
