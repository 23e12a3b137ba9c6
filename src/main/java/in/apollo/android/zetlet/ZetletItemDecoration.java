/*
 * Applies one fixed set of pixel margins to every RecyclerView item by writing them into the
 * offset rectangle that the list asks for on each layout.
 */
package in.apollo.android.zetlet;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item of a list the same margins, in pixels.
 */
public class ZetletItemDecoration extends RecyclerView.ItemDecoration {

  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  public ZetletItemDecoration(int left, int right, int top, int bottom) {
    this.left = left;
    this.right = right;
    this.top = top;
    this.bottom = bottom;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Rect.set takes left, top, right and bottom, so the fields go in that order, not in the
    // constructor's left, right, top, bottom order.
    outRect.set(left, top, right, bottom);
  }
}
