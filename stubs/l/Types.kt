// Stand-ins for CardView's rounded rectangle background drawable and its shadow constant.
package l

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A rounded rectangle of radius a; e is the elevation, f and g the card's two padding flags. */
class a_2(@JvmField var a: Float) : Drawable() {
    @JvmField var e = 0f
    @JvmField var f = false
    @JvmField var g = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shape = RectF()

    /** Recomputes the drawn rectangle from the given bounds, or from the current ones when null. */
    fun c(rect: Rect?) {
        shape.set(rect ?: bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(shape, a, a, paint)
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

object b_2 {
    /** cos(45°): the part of a corner's radius that a card's padding leaves out. */
    @JvmField
    val a = Math.cos(Math.toRadians(45.0))
}
