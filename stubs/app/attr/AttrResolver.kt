// Stand-in for Material components' theme attribute resolver: reads a boolean of the theme.
package app.attr

import android.content.Context
import android.util.TypedValue

object AttrResolver {
    /** The theme's boolean value of attr, or def when the theme holds no boolean there. */
    @JvmStatic
    fun resolveBoolean(context: Context, attr: Int, def: Boolean): Boolean {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            value.data != 0
        } else {
            def
        }
    }
}
