// Stand-ins for two library interfaces that Util implements.
package n2

interface d

interface n2_2 {
    fun b(s: String, s1: String): String?
}
