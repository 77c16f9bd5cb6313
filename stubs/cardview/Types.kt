// Stand-ins for CardView's delegate, its rounded rectangle background drawable and its shadow
// constant, all package-private in androidx.cardview.widget.
package cardview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/** A card's background drawable and the card itself. */
class CardViewDelegate(@JvmField val cardBackground: Any, @JvmField val cardView: Any) {
    /**
     * Sets the card's shadow padding. CardView ignores setPadding, so this goes through the
     * card's own delegate, which adds the card's content padding.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val field = CardView::class.java.getDeclaredField("mCardViewDelegate").apply { isAccessible = true }
        val delegate = field.get(cardView)
        val type = Int::class.javaPrimitiveType
        delegate.javaClass.getMethod("setShadowPadding", type, type, type, type).apply { isAccessible = true }
            .invoke(delegate, left, top, right, bottom)
    }
}

/** A rounded rectangle of the given radius; padding is the elevation, with the card's two padding flags. */
class RoundRectDrawable(@JvmField var radius: Float) : Drawable() {
    @JvmField var padding = 0f
    @JvmField var insetForPadding = false
    @JvmField var insetForRadius = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shape = RectF()

    /** Recomputes the drawn rectangle from the given bounds, or from the current ones when null. */
    fun updateBounds(rect: Rect?) {
        // The rectangle takes the bounds as they are; CardView's RoundRectDrawable insets it by
        // the padding when insetForPadding is set.
        shape.set(rect ?: bounds)
    }

    /**
     * Here a bounds change alone leaves shape as it was; CardView's drawable updates it in
     * onBoundsChange.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(shape, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

object RoundRectDrawableWithShadow {
    /** cos(45°): the part of a corner's radius that a card's padding leaves out. */
    @JvmField
    val COS_45 = Math.cos(Math.toRadians(45.0))
}
