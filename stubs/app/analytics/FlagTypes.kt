// Stand-ins for the measurement flags that Util reads: y6.k supplies the flags, a7.a is one flag.
package app.analytics

class y6 {
    fun a(): Any = a7()

    companion object {
        @JvmField
        val k = y6()
    }
}

class a7 {
    /** The storage consent support version. */
    fun b(): Any = 203600L

    companion object {
        @JvmField
        val a = a7()
    }
}
