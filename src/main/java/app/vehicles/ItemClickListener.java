/*
 * Handles clicks on rows of PersonalPlacaAdapter lists and picks its behaviour from the action
 * code given at construction. Action 0 inserts a personal row's number and name into the local
 * database, and action 1 deletes the person through Util.deletePersonal. Any other code, used by
 * plate rows, does no database work. Each path that acts then passes the clicked list item to the
 * adapter's callback, if one is set.
 */
package app.vehicles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import app.util.Util;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.config.AppConfig;

import app.database.DatabaseHelper;

import recycler.ItemHolder;

import app.errors.ErrorFormatter;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: PersonalViewHolder passes 0 for the row and 1 for its logo,
     * and PlacaViewHolder passes 2.
     */
    public final int action;
    /**
     * For actions 0 and 1 this is the PersonalViewHolder and adapter is the PersonalPlacaAdapter;
     * PlacaViewHolder passes the two the other way round, and the default branch casts them to
     * match.
     */
    public final Object holder;
    public final Object adapter;

    public ItemClickListener(int action, Object holder, Object adapter) {
        this.action = action;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PersonalViewHolder personalHolder = (PersonalViewHolder) holder;
                PersonalPlacaAdapter personalAdapter = (PersonalPlacaAdapter) adapter;
                // deleteView shows String.valueOf(deleted), so "0" means the bound PersonalItem
                // has deleted == 0; a click on any other row does nothing.
                if (Intrinsics.areEqual(personalHolder.deleteView.getText(), "0")) {
                    Context context = view.getContext();
                    String number = personalHolder.numberView.getText().toString();
                    String name = personalHolder.nameView.getText().toString();
                    SQLiteDatabase database = new DatabaseHelper(context).getWritableDatabase();
                    String message;
                    try {
                        database.execSQL("INSERT INTO upersonz(lusua, nomba) SELECT ?, ?;", new Object[]{number, name});
                        database.close();
                        System.out.println("***Personal - mete personal: 3/10");
                    } catch (Exception e) {
                        // A failed insert may leave the connection open, so it is closed only if
                        // still open; the error is just printed, and the click still hides the
                        // keyboard and runs the callback.
                        if (database.isOpen()) {
                            database.close();
                        }
                        message = ErrorFormatter.format(e, ErrorFormatter.startMessage("Personac: metedbTemporal -> "));
                        System.out.println(message);
                    }
                    context = view.getContext();
                    Util.hideKeyboard(context, view);
                    // The callback is optional; with none set, the click ends after the database
                    // work.
                    Function1 callback = personalAdapter.getCallback();
                    if (callback != null) {
                        ArrayList items = personalAdapter.items;
                        int preLayoutPosition = personalHolder.preLayoutPosition;
                        int index;
                        // Without a pre-layout position the bound position is used.
                        if (preLayoutPosition == -1) {
                            index = personalHolder.position;
                        } else {
                            index = personalHolder.preLayoutPosition;
                        }
                        Object item = items.get(index);
                        callback.invoke(item);
                    }
                }
                break;
            }
            case 1: {
                PersonalViewHolder personalHolder = (PersonalViewHolder) holder;
                PersonalPlacaAdapter personalAdapter = (PersonalPlacaAdapter) adapter;
                // Acts only on rows flagged 1, and never for the signed-in user's own number in
                // AppConfig.usuario.
                if (Intrinsics.areEqual(personalHolder.deleteView.getText(), "1") && !Intrinsics.areEqual(personalHolder.numberView.getText().toString(), AppConfig.usuario)) {
                    Context context = view.getContext();
                    // Removal is handed to Util.deletePersonal with the row's number, and the
                    // row's bound item is then passed to the callback.
                    Util.deletePersonal(2, context, personalHolder.numberView.getText().toString());
                    context = view.getContext();
                    Util.hideKeyboard(context, view);
                    Function1 callback = personalAdapter.getCallback();
                    if (callback != null) {
                        ArrayList items = personalAdapter.items;
                        // Same index rule as action 0: -1 means there is no pre-layout position,
                        // so the bound position is used; an index outside items makes get throw.
                        int index = personalHolder.preLayoutPosition;
                        if (index == -1) {
                            index = personalHolder.position;
                        } else {
                            index = personalHolder.preLayoutPosition;
                        }
                        Object item = items.get(index);
                        callback.invoke(item);
                    }
                }
                break;
            }
            default: {
                // For action 2 the constructor received the adapter in holder and the
                // PlacaViewHolder in adapter, hence these casts; plate rows only report the
                // clicked item.
                PersonalPlacaAdapter placaAdapter = (PersonalPlacaAdapter) holder;
                ItemHolder placaHolder = (PlacaViewHolder) adapter;
                int viewType = PlacaViewHolder.VIEW_TYPE;
                Function1 callback = placaAdapter.getCallback();
                if (callback != null) {
                    ArrayList items = placaAdapter.items;
                    int preLayoutPosition = placaHolder.preLayoutPosition;
                    int index;
                    if (preLayoutPosition == -1) {
                        index = placaHolder.position;
                    } else {
                        index = placaHolder.preLayoutPosition;
                    }
                    Object item = items.get(index);
                    callback.invoke(item);
                }
            }
        }
    }
}
