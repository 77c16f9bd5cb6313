// Stand-in for a library supplier interface, which Util implements.
package w4

interface g_2 {
    fun a(): Any
}
