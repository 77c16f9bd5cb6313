/*
 * Inflates the line_height layout under a chosen theme and reads each view's line height. It shows
 * which wins between a view's own line height and its text appearance's, and that the theme can
 * turn off the appearance's line height. setTextAppearance is called afterwards to see whether it
 * reapplies the appearance's value.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.sys27.envakmovil2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The line_height layout: lh_own sets a line height of 20px, and both views take a text
 * appearance whose line height is 30px.
 */
@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {

    /**
     * Wrapping the application in the theme lets the inflated views resolve that theme's
     * attributes. Passing a null parent returns the layout's own root.
     */
    private View inflate(int theme) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        return LayoutInflater.from(context).inflate(R.layout.line_height, null);
    }

    @Test
    public void ownLineHeightWinsOverTheTextAppearancesAndSetTextAppearanceReappliesIt() {
        View root = inflate(R.style.AppTheme);
        LineHeightTextView own = root.findViewById(R.id.lh_own);
        LineHeightTextView fromAppearance = root.findViewById(R.id.lh_appearance);

        // The view's own 20px wins over the 30px from its text appearance.
        assertEquals(20, own.getLineHeight());
        assertEquals(30, fromAppearance.getLineHeight());

        own.setTextAppearance(own.getContext(), R.style.TextAppearance_LineHeight);
        // Applying the appearance after inflation replaces the view's own line height with the
        // appearance's 30.
        assertEquals(30, own.getLineHeight());
    }

    @Test
    public void themeCanTurnOffTheTextAppearancesLineHeight() {
        View root = inflate(R.style.AppTheme_NoTextAppearanceLineHeight);
        LineHeightTextView own = root.findViewById(R.id.lh_own);
        LineHeightTextView fromAppearance = root.findViewById(R.id.lh_appearance);

        // With this theme the appearance's 30px isn't applied at inflation.
        assertNotEquals(30, fromAppearance.getLineHeight());
        own.setTextAppearance(own.getContext(), R.style.TextAppearance_LineHeight);
        // Under the same theme, setTextAppearance also leaves the view's own 20px in place.
        assertEquals(20, own.getLineHeight());
    }
}
