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
    /** The storage consent support version: ConsentFlags' flag, at its default as no flag service overrides it. */
    fun b(): Any = ConsentFlags.consentFlags.defaultValue

    companion object {
        @JvmField
        val a = a7()
    }
}
