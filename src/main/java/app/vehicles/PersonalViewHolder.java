/*
 * Looks up the five views of one personal row and attaches two ItemClickListeners: action 0 on the
 * whole row and action 1 on the logo, each holding this holder and the adapter.
 */
package app.vehicles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sys27.envakmovil2.R;

import recycler.ItemHolder;

public final class PersonalViewHolder extends ItemHolder {

    public final TextView contactView;
    public final TextView deleteView;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView numberView;

    public PersonalViewHolder(PersonalPlacaAdapter adapter, View view) {
        super(view);
        numberView = (TextView) view.findViewById(R.id.tvp_enumer);
        nameView = (TextView) view.findViewById(R.id.tvp_enombe);
        // deleteView carries the deleted flag as text, which ItemClickListener compares with "0"
        // and "1" to decide what a click does.
        deleteView = (TextView) view.findViewById(R.id.tvp_edelet);
        contactView = (TextView) view.findViewById(R.id.tvp_econct);
        logoView = (ImageView) view.findViewById(R.id.ivp_elogo2);
        view.setOnClickListener(new ItemClickListener(0, this, adapter));
        logoView.setOnClickListener(new ItemClickListener(1, this, adapter));
        view.isSelected();
    }
}
