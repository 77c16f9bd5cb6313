/*
 * A hand-built counterpart of a view-binding class for the mmovil layout. inflate builds the
 * layout without a parent and looks up each view by id once, so Mmovil can reach the views as
 * fields. The root must be a LinearLayout or the cast throws, and an id missing from the layout
 * leaves its field null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sys27.envakmovil2.R;

/**
 * The views of layout mmovil, as view binding makes them.
 */
public final class MmovilBinding {
    private final LinearLayout rootView;
    public final EditText kmText;
    public final ImageView photoImage;
    public final TextView plateText;
    public final Button returnButton;
    public final Button saveButton;
    public final SeekBar seekBar;
    public final TextView seekValue;
    public final Button startButton;
    public final ImageView userImage;

    /**
     * The constructor is private, so inflate is the only way to get a binding.
     */
    private MmovilBinding(LinearLayout rootView) {
        this.rootView = rootView;
        kmText = rootView.findViewById(R.id.km_text);
        photoImage = rootView.findViewById(R.id.photo_image);
        plateText = rootView.findViewById(R.id.plate_text);
        returnButton = rootView.findViewById(R.id.return_button);
        saveButton = rootView.findViewById(R.id.save_button);
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekValue = rootView.findViewById(R.id.seek_value);
        startButton = rootView.findViewById(R.id.start_button);
        userImage = rootView.findViewById(R.id.user_image);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MmovilBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree, which Mmovil attaches by
        // passing getRoot to setContentView. Without a parent, the root's own layout parameters
        // from the XML are not applied.
        return new MmovilBinding((LinearLayout) inflater.inflate(R.layout.mmovil, null, false));
    }
}
