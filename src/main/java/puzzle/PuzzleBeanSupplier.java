/*
 * Zero-argument function that reads a PuzzleBean. Kind 0 turns the bean's point strings into
 * CavePoint rectangles, and kind 1 counts those strings. Kind 2 parses the picture height, and any
 * other kind parses the picture width. invoke dispatches on kind and hands every case except 0 to
 * getCount.
 */
package puzzle;

import com.dorlevan.cam.widget.puzzle.CavePoint;
import com.dorlevan.cam.widget.puzzle.PuzzleBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

public final class PuzzleBeanSupplier extends Lambda implements Function0 {
	public final PuzzleBean bean;
	final public int kind;
	public PuzzleBeanSupplier(PuzzleBean bean, int i) {
		super(0);
		this.kind = i;
		this.bean = bean;
	}

	/**
	 * picH and picW go through Integer.parseInt, so a non-numeric string throws
	 * NumberFormatException and a null one gives 0.
	 */
	public final Integer getCount() {
		switch (this.kind) {
			case 1:
				List pointList = bean.getPoint();
				// Counts raw entries, including the null or empty ones that kind 0 drops.
				return pointList ==null?0: pointList.size();
			case 2:
				String h=bean.getPicH();
                return h != null ? Integer.parseInt(h) : 0;
            default:
				String w = bean.getPicW();
				return w!=null?Integer.parseInt(w):0;
		}
	}

	@Override
	public Object invoke() {
		switch (this.kind) {
			case 1:
				return getCount();
            case 2:
				return getCount();
            case 0:
				PuzzleBean bean = this.bean;
				List disposalPointList = bean.getPoint();
				if (disposalPointList != null) {
					Iterable iterable = (Iterable) disposalPointList;
					Collection destination = new ArrayList();
					for (Object element : iterable) {
						String item = (String) element;
						if ((item==null || item.length() == 0 ? 1 : 0) != 0) {
							bean.getFg();
						}
						CavePoint result;
                        CavePoint point = null;
						String text = item;
						List parts;
						// Null and empty entries are not parsed and add nothing, so the result can
						// be shorter than the point list.
						if (text != null && text.length() > 0) {
							// "left,top,width,height"
							parts = StringsKt.split(text, new String[]{","}, false, 0);
							if (parts != null) {
								point = new CavePoint();
								// Fewer than four parts throws IndexOutOfBoundsException and extra
								// parts are ignored: "1.5,2,30,40,9" gives left 1.5, top 2, width
								// 30, height 40.
								point.setLeft(Float.parseFloat((String) parts.get( 0)));
								point.setTop(Float.parseFloat((String) parts.get( 1)));
								point.setWidth(Float.parseFloat((String) parts.get( 2)));
								point.setHeight(Float.parseFloat((String) parts.get( 3)));
							}
						}
						result =point;
						if (result != null) {
							destination.add(result);
						}
					}
					return (List) destination;
				}
				// A null point list gives an empty list rather than null.
				return CollectionsKt.emptyList();
			default:
				return getCount();
		}
	}
}
