/*
 * Mirrors seek bar movement onto an activity. Mode 0 treats the owner as Mmovil and any other mode
 * as Mmowedit, so the owner must be of the matching class or the cast fails. Each progress change
 * writes the position to the seekValue label and sets the mode; the user flag is ignored, so
 * changes made by code count too. Touch start and stop only check the bar for null.
 */
package app.listeners;

import android.widget.SeekBar;

import com.sys27.envakmovil2.Mmovil;
import com.sys27.envakmovil2.Mmowedit;

import app.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import app.databinding.MmovilBinding;
import app.databinding.MmoweditBinding;

/**
 * Shows the seek bar value and sets the mode of Mmovil or Mmowedit.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final BaseActivity owner;

    public SeekBarListener(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (mode) {
            default: {
                Mmowedit mmowedit = (Mmowedit) owner;
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                MmoweditBinding bin = mmowedit.bin;
                // bin must already be set; the throw null after the exception call is never
                // reached.
                if (bin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                bin.seekValue.setText(String.valueOf(i));
                // Only position 1 selects mode 1; 0 and any higher value, such as 2, select mode
                // 0.
                if (i == 1) {
                    mmowedit.setMode(1);
                    return;
                } else {
                    mmowedit.setMode(0);
                    return;
                }
            }

            case 0: {
                Mmovil mmovil = (Mmovil) owner;
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                MmovilBinding bin = mmovil.bin;
                if (bin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bin");
                    throw null;
                }
                // Same mapping as for Mmowedit: the label gets the plain number, and the mode is 1
                // only at position 1.
                bin.seekValue.setText(String.valueOf(i));
                if (i == 1) {
                    mmovil.setMode(1);
                    return;
                } else {
                    mmovil.setMode(0);
                    return;
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;

            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;

            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }
}
