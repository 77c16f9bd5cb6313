/*
 * Holds the plate text of one row and makes a row click send action 2, passing adapter and this in
 * the order that ItemClickListener's default branch casts them.
 */
package app.vehicles;

import android.view.View;
import android.widget.TextView;

import com.sys27.envakmovil2.R;

import recycler.ItemHolder;

public final class PlacaViewHolder extends ItemHolder {

    public static final int VIEW_TYPE = 0;
    public final TextView plateView;

    public PlacaViewHolder(PersonalPlacaAdapter adapter, View view) {
        super(view);
        plateView = (TextView) view.findViewById(R.id.tvp_pnumer);
        view.setOnClickListener(new ItemClickListener(2, adapter, this));
        view.isSelected();
    }
}
