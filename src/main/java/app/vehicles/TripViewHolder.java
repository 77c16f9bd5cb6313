/*
 * Looks up the eleven child views of one trip row once, when the holder is created, so TripAdapter
 * can fill them on each bind without searching the layout again. No listeners are set here;
 * TripAdapter attaches the logo2View click on bind.
 */
package app.vehicles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sys27.envakmovil2.R;

import recycler.ItemHolder;

public final class TripViewHolder extends ItemHolder {

    public final TextView dateView;
    public final TextView directionView;
    public final TextView distanceView;
    /**
     * logo1View shows the trip type's image, tankerb for type 1 and tankern otherwise, as chosen
     * by TripAdapter.
     */
    public final ImageView logo1View;
    public final ImageView logo2View;
    public final TextView plateView;
    public final TextView positionView;
    public final TextView routeView;
    public final TextView timeView;
    public final TextView tripIdView;
    public final TextView typeView;

    public TripViewHolder(View view) {
        super(view);
        plateView = (TextView) view.findViewById(R.id.tvk_mplaca);
        distanceView = (TextView) view.findViewById(R.id.tvk_mkmtra);
        typeView = (TextView) view.findViewById(R.id.tvk_mtippo);
        routeView = (TextView) view.findViewById(R.id.tvk_mrutta);
        positionView = (TextView) view.findViewById(R.id.tvk_mpossi);
        directionView = (TextView) view.findViewById(R.id.tvk_mdirec);
        dateView = (TextView) view.findViewById(R.id.tvk_mfecha);
        timeView = (TextView) view.findViewById(R.id.tvk_mhorra);
        tripIdView = (TextView) view.findViewById(R.id.tvk_midkmt);
        logo1View = (ImageView) view.findViewById(R.id.ivk_mlogo1);
        logo2View = (ImageView) view.findViewById(R.id.ivk_mlogo2);
    }
}
