// Stand-ins for the measurement flags that Util reads: ConsentFlagsSupplier supplies the consent
// flag values.
package app.analytics

class ConsentFlagsSupplier {
    fun get(): Any = ConsentFlagValues()

    companion object {
        @JvmField
        val INSTANCE = ConsentFlagsSupplier()
    }
}

class ConsentFlagValues {
    /** The storage consent support version: ConsentFlags' flag, at its default as no flag service overrides it. */
    fun storageConsentSupportVersion(): Any = ConsentFlags.consentFlags.defaultValue

    companion object {
        @JvmField
        val INSTANCE = ConsentFlagValues()
    }
}
