/*
 * Sticker thumbnails: each path is an asset that FrameAdapter's bind decodes.
 */
package r1;

import android.content.Context;

import java.util.List;

/**
 * Thumbnails of the sticker assets, such as "sticker/<name>".
 */
public class StickerAdapter extends FrameAdapter {

    public StickerAdapter(Context context, List<String> stickerPaths) {
        super(context, stickerPaths);
    }
}
