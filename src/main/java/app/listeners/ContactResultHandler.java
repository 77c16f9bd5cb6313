/*
 * Reacts to an item picked from a list, as a one-argument Kotlin function that returns Unit. In
 * mode 0 the owner must be a Personal and the argument a PersonalItem. A toast reports the user as
 * added or, when the item is marked deleted, as removed, and then the screen closes; after that
 * the soft keyboard is hidden. Any other mode expects a Placa owner and a PlacaItem, and hands the
 * chosen plate back to the caller as an OK result.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sys27.envakmovil2.Personal;
import com.sys27.envakmovil2.Placa;

import app.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import app.util.Util;
import app.vehicles.PersonalItem;
import app.vehicles.PlacaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a contact chosen in Personal or a plate chosen in Placa.
 */
public final class ContactResultHandler extends Lambda implements Function1 {
    /**
     * Only 0 is special; every other value takes the plate path, so an owner of the wrong class
     * fails with a ClassCastException.
     */
    public final int mode;
    public final BaseActivity owner;

    public ContactResultHandler(BaseActivity owner, int mode) {
        // Arity 1 tells the Kotlin runtime this lambda takes one argument.
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                PersonalItem personalItem = (PersonalItem) obj;
                Intrinsics.checkNotNullParameter(personalItem, "contact");
                Personal personal = (Personal) owner;

                // Zero means the item is still present; any other value counts as deleted and also
                // finishes Personal before the keyboard step.
                if (personalItem.deleted == 0) {
                    Context context = (Personal) owner;
                    Intrinsics.checkNotNullParameter(context, "contx");
                    Toast.makeText(context, "Usuario agregado", Toast.LENGTH_SHORT).show();
                } else {
                    Context context = (Personal) owner;
                    Intrinsics.checkNotNullParameter(context, "contx");
                    Toast.makeText(context, "Usuario eliminado", Toast.LENGTH_SHORT).show();
                    ((Personal) owner).finish();
                }

                Activity activity = (Activity) (Personal) owner;
                View currentFocus = activity.getCurrentFocus();

                // When nothing has focus, a new view gives Util.hideKeyboard a non-null view to
                // work with.
                if (currentFocus == null) {
                    currentFocus = new View((Personal) owner);
                }

                Util.hideKeyboard(activity, currentFocus);
                break;
            }

            default: {
                PlacaItem placaItem = (PlacaItem) obj;
                Intrinsics.checkNotNullParameter(placaItem, "contact");
                Intent intent = new Intent();
                // The plate is returned under "input", the key MmovilResultCallback reads.
                intent.putExtra("input", placaItem.plate);
                ((Placa) owner).setResult(Activity.RESULT_OK, intent);
                ((Placa) owner).finish();
                break;
            }
        }

        // The shared Unit is returned in every mode.
        return Unit.INSTANCE;
    }
}
