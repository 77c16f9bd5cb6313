/*
 * Dispatches taps on Mmovil controls by the action given at construction. Actions 0 and 1 switch
 * the activity mode. Action 2 and any unlisted value start the plate picker Placa through the
 * resultPlaca launcher. Action 3 opens Personal through Util.startIntent and swaps the user icon.
 * The resultPlaca launcher and the bin binding are read from Mmovil at click time and must already
 * be set, or the click throws an uninitialized-property exception.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.sys27.envakmovil2.Mmovil;
import com.sys27.envakmovil2.Personal;
import com.sys27.envakmovil2.Placa;
import com.sys27.envakmovil2.R;

import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import app.databinding.MmovilBinding;
import app.util.Util;

/**
 * MmovilClickListener class;
 * handles the onClick events for the Mmovil class.
 */
public final class MmovilClickListener implements View.OnClickListener {

    /**
     * Chosen per button when the listener is attached; 0 to 3 have their own branches, and any
     * other value falls to default.
     */
    public final int action;
    public final Mmovil activity;

    public MmovilClickListener(Mmovil activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Mmovil mmovil = activity;
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                mmovil.setMode(0);
                return;
            }

            case 1: {
                Mmovil mmovil = activity;
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                mmovil.setMode(1);
                return;
            }

            case 2: {
                Mmovil mmovil = activity;
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                Intent intent1 = new Intent(mmovil, Placa.class);
                ActivityResultLauncher<Intent> launcher = mmovil.resultPlaca;
                if (launcher == null) {
                    // Throws when the launcher was not yet assigned; the throw null below is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("resultPlaca");
                    throw null;
                }
                launcher.launch(intent1);
                return;
            }

            case 3: {
                Mmovil mmovil = activity;
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                // Passes an empty string as the last argument, where MmoweditClickListener passes
                // its personalExtra.
                Util.startIntent(2, mmovil, Personal.class, AppConfig.usuario, "");
                MmovilBinding bin = mmovil.bin;
                if (bin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                // The user icon switches to usuariosb once the start call has returned.
                bin.userImage.setImageResource(R.drawable.usuariosb);
                return;
            }

            default: {
                Mmovil mmovil = activity;
                Intrinsics.checkNotNullParameter(mmovil, "this$0");
                Intent intent = new Intent(mmovil, Placa.class);
                ActivityResultLauncher<Intent> launcher = mmovil.resultPlaca;
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultPlaca");
                    throw null;
                }
                launcher.launch(intent);
            }
        }
    }
}
