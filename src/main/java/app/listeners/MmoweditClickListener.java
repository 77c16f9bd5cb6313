/*
 * Dispatches taps on Mmowedit controls by the action given at construction. Actions 0 and 1 move
 * the seek bar to that position, write the same number to its label and set the matching activity
 * mode, so bar, label and mode agree. Any other action opens Personal through Util.startIntent,
 * passing the activity's personalExtra, and switches the user icon. Each branch reads the bin
 * binding at click time; it must already be set, or an uninitialized-property exception is thrown.
 */
package app.listeners;

import android.view.View;

import com.sys27.envakmovil2.Mmowedit;
import com.sys27.envakmovil2.Personal;
import com.sys27.envakmovil2.R;

import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import app.databinding.MmoweditBinding;
import app.util.Util;

/**
 * MmoweditClickListener class;
 * handles the onClick events for the Mmowedit class.
 */
public final class MmoweditClickListener implements View.OnClickListener {

    /**
     * Only 0 and 1 are special; every other value runs the Personal branch.
     */
    public final int action;
    public final Mmowedit activity;

    public MmoweditClickListener(Mmowedit activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Mmowedit mmowedit = activity;
                Intrinsics.checkNotNullParameter(mmowedit, "this$0");
                MmoweditBinding bin = mmowedit.bin;
                if (bin == null) {
                    // Thrown when bin is unset; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                // Position 0 pairs with mode 0 here, the same mapping SeekBarListener uses when
                // the bar moves.
                bin.seekBar.setProgress(0);
                MmoweditBinding bin1 = mmowedit.bin;
                if (bin1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                // The label shows the position, as the seek bar listener does.
                bin1.seekValue.setText("0");
                mmowedit.setMode(0);
                return;
            }

            case 1: {
                Mmowedit mmowedit = activity;
                Intrinsics.checkNotNullParameter(mmowedit, "this$0");
                MmoweditBinding bin = mmowedit.bin;
                if (bin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                bin.seekBar.setProgress(1);
                MmoweditBinding bin1 = mmowedit.bin;
                if (bin1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                bin1.seekValue.setText("1");
                mmowedit.setMode(1);
                return;
            }

            default: {
                Mmowedit mmowedit = activity;
                Intrinsics.checkNotNullParameter(mmowedit, "this$0");
                // Unlike MmovilClickListener, which passes an empty string here, this hands on the
                // activity's personalExtra.
                Util.startIntent(2, mmowedit, Personal.class, AppConfig.usuario, mmowedit.personalExtra);
                MmoweditBinding bin = mmowedit.bin;
                if (bin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                bin.userImage.setImageResource(R.drawable.usuariosb);
            }
        }
    }
}
