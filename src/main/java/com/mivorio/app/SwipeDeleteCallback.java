/*
 * Lets the user delete a server row by swiping it left in a RecyclerView, with dragging turned
 * off. A swipe removes the item at that adapter position through ServersAdapter. While the row
 * moves, a red strip with a delete icon is drawn in the space it leaves.
 */
package com.mivorio.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.pimajted.infohub.R;

public class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private ServersAdapter adapter;
    private Drawable deleteIcon;

    private ColorDrawable background;

    public SwipeDeleteCallback(ServersAdapter adapter) {
        // Enables no drag directions and only the left swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
        // The icon and the strip are created once and reused for every drawn frame; only their
        // bounds change.
        deleteIcon = ContextCompat.getDrawable(this.adapter.getContext(), R.drawable.ic_delete);

        background = new ColorDrawable(Color.RED);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        adapter.removeServer(position);
    }

    /**
     * Draws a red strip and the delete icon behind the swiped row, after the default draw.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;

        int xMarkLeft;
        int xMarkRight;
        // Centres the icon vertically. A 120 px row with a 48 px icon gives an offset of 36, so
        // the icon spans top+36 to top+84.
        int xMarkTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int xMarkBottom = xMarkTop + deleteIcon.getIntrinsicHeight();

        // The same margin is reused horizontally, so the icon sits as far from the row's edge as
        // from its top.
        int offset = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;

        if (dX > 0) {
            xMarkLeft = itemView.getLeft() + offset + deleteIcon.getIntrinsicWidth();
            xMarkRight = itemView.getLeft() + offset;
            deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

            background.setBounds(
                itemView.getLeft(), itemView.getTop(),
                itemView.getLeft() + ((int) dX) + 20,
                itemView.getBottom()
            );
        } else if (dX < 0) {
            xMarkLeft = itemView.getRight() - offset - deleteIcon.getIntrinsicWidth();
            xMarkRight = itemView.getRight() - offset;
            deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

            // The strip runs from the row's moved right edge to its original one, reaching 20 px
            // further under the row. With right 1080 and dX -300 it spans 760 to 1080.
            background.setBounds(
                itemView.getRight() + ((int) dX) - 20, itemView.getTop(),
                itemView.getRight(), itemView.getBottom()
            );
        } else {
            // hide the background
            background.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        deleteIcon.draw(c);
    }
}
