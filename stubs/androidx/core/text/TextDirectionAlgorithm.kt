// Stand-in for AndroidX's text direction algorithm interface, private to TextDirectionHeuristicsCompat,
// which Util implements.
package androidx.core.text

/**
 * Takes no start index, unlike AndroidX's checkRtl(cs, start, count).
 */
interface TextDirectionAlgorithm {
    /** The direction of the first strong character among the first count: 1 LTR, 0 RTL, 2 none. */
    fun checkRtl(sequence: CharSequence, count: Int): Int
}
