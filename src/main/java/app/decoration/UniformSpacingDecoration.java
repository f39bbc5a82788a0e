package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Applies the same pixel inset on every side. With spacing 8, neighbours end up 16 px apart and 8
 * px from the list edges.
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //     We can supply forced insets for each item view here in the Rect
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;

        outRect.top = this.spacing;
    }
}
