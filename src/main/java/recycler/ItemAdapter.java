/*
 * An adapter base for rows built from the RecyclerView. The framework's onCreateViewHolder casts
 * the parent and calls the one-argument form that subclasses write. The payload-taking bind is
 * final: it stamps the position fields on the ItemHolder and then calls the plain bind.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are made from the RecyclerView alone.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because a RecyclerView passes itself as the parent.
        return onCreateViewHolder((RecyclerView) parent);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position, List<Object> payloads) {
        // A click reads these fields, so they follow the row to its current position.
        holder.position = position;
        holder.preLayoutPosition = RecyclerView.NO_POSITION;
        // Payloads are dropped, so every bind is a full bind through the two-argument form.
        onBindViewHolder(holder, position);
    }
}
