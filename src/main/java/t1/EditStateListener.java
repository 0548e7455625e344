/*
 * One callback for ending edit mode on the active sticker.
 */
package t1;

/**
 * Told when the active sticker is to leave edit mode.
 */
public interface EditStateListener {

    void onEditStateCleared();
}
