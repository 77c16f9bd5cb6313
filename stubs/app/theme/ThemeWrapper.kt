// Stand-in for Material components' theme overlay wrapper: a view's theme overlay (app:theme in
// its attributes or default style) wraps the context it is built in.
package app.theme

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.sys27.envakmovil2.R

object ThemeWrapper {
    /** The context wrapped in the overlay that attrs or the default style name, else context. */
    @JvmStatic
    fun wrapContext(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.theme), defStyleAttr, defStyleRes)
        val overlay = a.getResourceId(0, 0)
        a.recycle()
        // This wraps again a context that already carries overlay, which Material returns
        // unchanged.
        return if (overlay == 0) context else ContextThemeWrapper(context, overlay)
    }
}
