// Stand-in for CardView's delegate: the card's background drawable k and the card l.
package app.analytics

import androidx.cardview.widget.CardView

class i3_2(@JvmField val k: Any, @JvmField val l: Any) {
    /**
     * Sets the card's shadow padding. CardView ignores setPadding, so this goes through the
     * card's own delegate, which adds the card's content padding.
     */
    fun l(left: Int, top: Int, right: Int, bottom: Int) {
        val field = CardView::class.java.getDeclaredField("mCardViewDelegate").apply { isAccessible = true }
        val delegate = field.get(l)
        val type = Int::class.javaPrimitiveType
        delegate.javaClass.getMethod("setShadowPadding", type, type, type, type).apply { isAccessible = true }
            .invoke(delegate, left, top, right, bottom)
    }
}
