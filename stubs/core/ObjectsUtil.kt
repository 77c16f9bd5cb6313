// Stand-in for Play services' object helper that the sign-in options compare with.
package core

object ObjectsUtil {
    /** Whether both are null or equal. */
    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean = a == b
}
