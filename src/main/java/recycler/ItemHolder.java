/*
 * A view holder with two public position fields that ItemAdapter writes on each bind, so click
 * handlers can read a row's place from the holder.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's view holder. ItemAdapter writes the row's position on each bind; preLayoutPosition
 * stays -1 (no position) outside a pre-layout pass.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public int position = RecyclerView.NO_POSITION;
    public int preLayoutPosition = RecyclerView.NO_POSITION;

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
