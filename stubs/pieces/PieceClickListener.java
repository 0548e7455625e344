// Stand-in for the boom menu library: a tap on a piece.
package pieces;

public interface PieceClickListener {

    void onPieceClick(int index);
}
