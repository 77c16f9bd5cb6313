/*
 * A click handler made for each trip row with an action number. Only action 5 does anything: it
 * starts Mmowedit with the record's tripId as the int extra idkmt, which Mmowedit reads. Any other
 * action number does nothing.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sys27.envakmovil2.Mmowedit;

import app.vehicles.TripRecord;

/**
 * A tap on a trip row's icon. Action 5 opens Mmowedit for that trip.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final int action;
    public final TripRecord record;

    public RecordClickListener(int action, TripRecord record) {
        this.action = action;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        if (action == 5) {
            // The activity is started from the view's context, so the listener keeps no activity
            // reference.
            Context context = view.getContext();
            context.startActivity(new Intent(context, Mmowedit.class).putExtra("idkmt", record.tripId));
        }
    }
}
