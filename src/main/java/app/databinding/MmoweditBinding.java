/*
 * Follows the same pattern as MmovilBinding for the mmowedit layout, binding only the two buttons,
 * the seek bar, its value label and the user image. inflate makes a detached tree, casts its root
 * to LinearLayout and looks up each view by id, leaving a field null when its id is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sys27.envakmovil2.R;

/**
 * The views of layout mmowedit, as view binding makes them.
 */
public final class MmoweditBinding {
    private final LinearLayout rootView;
    public final Button returnButton;
    public final SeekBar seekBar;
    public final TextView seekValue;
    public final Button startButton;
    public final ImageView userImage;

    private MmoweditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        returnButton = rootView.findViewById(R.id.return_button);
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekValue = rootView.findViewById(R.id.seek_value);
        startButton = rootView.findViewById(R.id.start_button);
        userImage = rootView.findViewById(R.id.user_image);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MmoweditBinding inflate(LayoutInflater inflater) {
        // Mmowedit passes getRoot to setContentView, which attaches this detached tree.
        return new MmoweditBinding((LinearLayout) inflater.inflate(R.layout.mmowedit, null, false));
    }
}
