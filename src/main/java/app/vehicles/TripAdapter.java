/*
 * Binds a list of TripRecord objects to rows inflated from frm_kmtrajetvw, one TripViewHolder per
 * row, with a row count equal to the list size.
 */
package app.vehicles;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sys27.envakmovil2.R;

import java.util.ArrayList;

import listeners.RecordClickListener;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class TripAdapter extends ItemAdapter {

    public final ArrayList items;

    public TripAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        TripViewHolder tripHolder = (TripViewHolder) holder;
        Object item = items.get(position);
        TripRecord record = (TripRecord) item;
        tripHolder.plateView.setText(record.plate);
        // distance is a double, so 12.5 shows as "12.5" and 12 as "12.0".
        tripHolder.distanceView.setText(String.valueOf(record.distance));
        // Only type 1 is shown as Inicio with the tankerb image; every other value, such as 0 or
        // 2, is shown as Retorno with tankern.
        if (record.type == 1) {
            tripHolder.typeView.setText("Inicio");
            tripHolder.logo1View.setImageResource(R.drawable.tankerb);
        } else {
            tripHolder.typeView.setText("Retorno");
            tripHolder.logo1View.setImageResource(R.drawable.tankern);
        }
        tripHolder.routeView.setText(record.route);
        tripHolder.positionView.setText(record.position);
        tripHolder.directionView.setText(record.direction);
        tripHolder.dateView.setText(record.date);
        tripHolder.timeView.setText(record.time);
        tripHolder.tripIdView.setText(String.valueOf(record.tripId));
        // The listener is replaced on every bind, so a recycled holder's logo acts on the record
        // it now shows, not the one it showed before.
        tripHolder.logo2View.setOnClickListener(new RecordClickListener(5, record));
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_kmtrajetvw, parent, false);
        return new TripViewHolder(itemView);
    }
}
