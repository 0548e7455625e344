/*
 * Backs the editor's sideways lists. getView reuses or creates an ImageView, caps it at 64 dp,
 * pads it, colours the background by selection and calls bind to fill it. items is untyped on
 * purpose, because bind decides what an entry is. Here an entry is an asset path. EffectAdapter
 * reads drawable ids. Album overrides bind to decode files.
 */
package r1;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import util.DensityUtils;
import weltarix.holidp.R;

/**
 * Thumbnails of the asset images at the given paths, such as "frame/<name>"; the selected one
 * stands on the app's colour. A null list shows nothing.
 */
public class FrameAdapter extends BaseAdapter {

    public Context context;
    public List<?> items;
    /**
     * -1 selects nothing; setSelectedPosition only stores the position, which the views show the
     * next time getView runs.
     */
    public int selectedPosition = -1;

    public FrameAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item click reports the same number twice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; anything else is replaced by a new
        // one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // E.g. at density 2 this is 128 px, so each side gets 8 px of padding and the image at
        // most 112 px.
        int size = DensityUtils.dpToPx(64);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(size);
        view.setMaxHeight(size);
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        view.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.custom_Color) : Color.TRANSPARENT);
        bind(view, position);
        return view;
    }

    /**
     * Shows the image at that position; an asset that cannot be read leaves the thumbnail empty.
     */
    public void bind(ImageView view, int position) {
        // try-with-resources closes the stream even when decoding fails. decodeStream returns null
        // for unreadable data, which also leaves the thumbnail empty.
        try (InputStream in = context.getAssets().open((String) items.get(position))) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
