// Stand-ins for Firebase's component factory and component container.
package u3

interface d {
    fun f(container: s_2): Any
}

interface s_2
