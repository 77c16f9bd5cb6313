// Stand-in for AndroidX's text direction algorithm interface, which Util implements.
package e0

interface e_2 {
    /** The direction of the first strong character among the first count: 1 LTR, 0 RTL, 2 none. */
    fun c(sequence: CharSequence, count: Int): Int
}
