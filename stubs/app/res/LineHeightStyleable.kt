// Stand-in for Material components' styleable arrays that the line-height text view reads;
// the attributes are declared in src/main/res/values/attrs.xml.
package app.res

import com.sys27.envakmovil2.R

object LineHeightStyleable {
    /** A view's attributes: 0 android:textAppearance, 1 android:lineHeight, 2 lineHeight. */
    @JvmField
    val lineHeightAttrs: IntArray = R.styleable.LineHeightTextView

    /** The same line heights (1 and 2) read from a text appearance. */
    @JvmField
    val lineHeightStyleAttrs: IntArray = R.styleable.LineHeightTextView
}
