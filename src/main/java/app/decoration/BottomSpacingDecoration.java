/*
 * Adds 10 dp of space below each RecyclerView item whose adapter position is known, and no space
 * on the other sides.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    public Context context;
    public BottomSpacingDecoration(Context context){
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int BASE_OFFSET = 0;
        // Every side starts at zero, so only the bottom gets space.
        outRect.set(BASE_OFFSET, BASE_OFFSET, BASE_OFFSET, BASE_OFFSET);

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int position = (viewHolder != null) ? viewHolder.getAdapterPosition() : RecyclerView.NO_POSITION;

        // offset in dp, assign your required amount here
        float offsetInDp = 10;
        // Converts dp to pixels for the current screen; at density 3 this gives 30 px.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                offsetInDp, this.context.getResources().getDisplayMetrics());

        // NO_POSITION is -1, so items without a known adapter position get no bottom space.
        if(position>-1){
            outRect.bottom = offset;
        }
    }
}
