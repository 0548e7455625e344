/*
 * Holds one drawable resource id that EffectAdapter shows as a thumbnail.
 */
package r1;

/**
 * One entry of the effect list: the drawable its thumbnail shows.
 */
public class EffectItem {

    public final int imageRes;

    public EffectItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
