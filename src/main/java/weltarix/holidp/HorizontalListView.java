/*
 * Sideways list built on Gallery with 4 dp between items; the editor's frame, sticker and effect
 * lists are of this type.
 */
package weltarix.holidp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import util.DensityUtils;

/**
 * A list that scrolls sideways; a tap on an item reaches the item click listener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing(DensityUtils.dpToPx(4));
    }
}
