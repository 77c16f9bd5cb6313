// Stand-in for CardView's delegate: the card's background drawable k and the card l.
package app.analytics

import android.view.View

class i3_2(@JvmField val k: Any, @JvmField val l: Any) {
    /** Sets the card's padding. */
    fun l(left: Int, top: Int, right: Int, bottom: Int) {
        (l as View).setPadding(left, top, right, bottom)
    }
}
