/*
 * Lists EffectItem thumbnails with FrameAdapter's sizing, padding and selection highlight,
 * replacing only how one item's image is set.
 */
package r1;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Thumbnails of the effect items.
 */
public class EffectAdapter extends FrameAdapter {

    public EffectAdapter(Context context, List<EffectItem> effectItems) {
        super(context, effectItems);
    }

    @Override
    public void bind(ImageView view, int position) {
        // Every item must be an EffectItem; the cast fails on anything else.
        view.setImageResource(((EffectItem) items.get(position)).imageRes);
    }
}
