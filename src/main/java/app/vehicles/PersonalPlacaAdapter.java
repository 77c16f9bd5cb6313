/*
 * One RecyclerView adapter serves two row kinds, picked by the viewType fixed at construction: 0
 * shows PersonalItem rows and any other value shows PlacaItem rows. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the item at the position to the
 * matching class. The holders send clicks back through ItemClickListener, which reads items and
 * getCallback from this adapter. The items list must hold only the class that viewType expects, or
 * the cast on bind throws.
 */
package app.vehicles;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sys27.envakmovil2.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class PersonalPlacaAdapter extends ItemAdapter {

    /**
     * Set from outside; ItemClickListener skips it while it is null and otherwise passes it the
     * clicked item.
     */
    public Function1 callback;
    public final int viewType;
    public final ArrayList items;


    public PersonalPlacaAdapter(ArrayList list, int type) {
        this.viewType = type;
        this.items = list;
    }


    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        switch (viewType) {
            case 0:
                PersonalViewHolder personalHolder = (PersonalViewHolder) holder;
                Object personalObject = items.get(position);
                PersonalItem personal = (PersonalItem) personalObject;
                personalHolder.numberView.setText(personal.id);
                personalHolder.nameView.setText(personal.personName);
                personalHolder.deleteView.setText(String.valueOf(personal.deleted));
                personalHolder.contactView.setText(String.valueOf(personal.deleted));
                ImageView logo = personalHolder.logoView;
                int visibility;
                // Maps deleted to a visibility. Non-zero gives 0 (View.VISIBLE) and zero gives 8
                // (View.GONE), so deleted 2 shows the logo and deleted 0 hides it, which also
                // removes its action-1 click.
                if (personal.deleted != 0) {
                    visibility = 1;
                } else {
                    visibility = 0;
                }
                if (visibility != 0) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                logo.setVisibility(visibility);
                break;
            default:
                PlacaViewHolder placaHolder = (PlacaViewHolder) holder;
                Object placaObject = items.get(position);
                PlacaItem placa = (PlacaItem) placaObject;
                placaHolder.plateView.setText(placa.plate);
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        switch (viewType) {
            case 0:
                // Passing false leaves the view unattached so that RecyclerView can add it itself.
                View personalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_personalvw, parent, false);
                return new PersonalViewHolder(this, personalView);
            default:
                View placaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_placavw, parent, false);
                return new PlacaViewHolder(this, placaView);
        }
    }

    public final Function1 getCallback() {
        switch (viewType) {
            case 0:
                return callback;
            default:
                return callback;
        }
    }
}
