/*
 * Text view that takes a line height from its own attributes or, failing that, from its text
 * appearance, and reapplies it whenever the text appearance changes. The constructor wraps the
 * context through ThemeWrapper before the superclass sees it. Then, when the
 * textAppearanceLineHeightEnabled theme flag resolves true (true when absent), it asks
 * resolveDimension for a height. When none is found, it looks up the text appearance resource and
 * lets applyLineHeight read the height there and set it.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.sys27.envakmovil2.R;

import app.attr.AttrResolver;
import app.res.LineHeightStyleable;
import app.theme.ThemeWrapper;

/**
 * A text view that applies the line height of its style or of its text appearance.
 */
public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(ThemeWrapper.wrapContext(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);

        final Context mContext = getContext();
        boolean textViewStyleEnabled = AttrResolver.resolveBoolean(mContext, R.attr.textAppearanceLineHeightEnabled, true);
        if (textViewStyleEnabled) {
            Resources.Theme theme = mContext.getTheme();

            TypedArray a = theme.obtainStyledAttributes(
                    attrs, LineHeightStyleable.lineHeightAttrs, android.R.attr.textViewStyle, 0);

            // Checks indices 1 and 2 in turn; a value found there (0 or more) skips the text
            // appearance lookup.
            int lineHeight = resolveDimension(mContext, a, 1, 2);

            a.recycle();

            // If no lineHeight is set, applies textAppearance lineHeight if found.
            if (lineHeight == -1) {

                a = theme.obtainStyledAttributes(
                        attrs, LineHeightStyleable.lineHeightAttrs, android.R.attr.textViewStyle, 0);

                // Index 0 holds the text appearance reference; -1 means none is set, and nothing
                // more is done.
                int textAppearanceResourceId = a.getResourceId(0, -1);

                // Recycle asap.
                a.recycle();

                if (textAppearanceResourceId != -1) {
                    applyLineHeight(textAppearanceResourceId, theme);
                }
            }
        }
    }

    /**
     * @return The dimension that matched an attribute.
     */
    public static int resolveDimension(Context context, TypedArray a, int... attrResIds) {
        // Returns -1 when no index yields a dimension. For example, if index 1 is absent and index
        // 2 is 24px, the loop ends with 24.
        int result = -1;

        for (int i = 0; i < attrResIds.length && result < 0; i++) {
            int attrResId = attrResIds[i];
            TypedValue typedValue = new TypedValue();
            // A TYPE_ATTRIBUTE value is a theme reference, so it is looked up in the context theme
            // before the pixel size is read.
            if (a.getValue(attrResId, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray dimensionArray = context.getTheme().obtainStyledAttributes(new int[]{
                        typedValue.data});
                result = dimensionArray.getDimensionPixelSize(0, -1 /* defaultValue */);
                dimensionArray.recycle();
            } else {
                result = a.getDimensionPixelSize(
                        attrResId, -1 /* defaultValue */);
            }
        }

        return result;
    }


    public final void applyLineHeight(int attributeSetId, Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(
                attributeSetId, LineHeightStyleable.lineHeightStyleAttrs);

        int lineHeight = resolveDimension(getContext(), a, 1, 2);

        a.recycle();
        // Only a found height is set; -1 leaves the current line height, while 0 is still applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(final Context context, int resId) {
        super.setTextAppearance(context, resId);
        // TextAppearance from style can re-set lineHeight only if textAppearanceLineHeightEnabled is set to true.
        if (AttrResolver.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(resId, context.getTheme());
        }
    }
}
