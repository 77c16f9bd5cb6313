/*
 * Checks CombinedContext, a chain of coroutine context elements. Lookup returns the newest element
 * for a key, while fold and toString walk from the oldest. minusKey avoids needless allocation: it
 * returns the same chain when the key is absent and the lone remaining element when only one is
 * left. Equality and hash depend on the set of elements, not on their nesting order.
 */
package app.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext

class CombinedContextTest {

    /**
     * Key doesn't override equals, so each Key instance is a distinct key.
     */
    private class Key : CoroutineContext.Key<Named>

    private class Named(val name: String, override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
        override fun toString() = name
    }

    private val ka = Key()
    private val kb = Key()
    private val kc = Key()
    private val a = Named("a", ka)
    private val b = Named("b", kb)
    private val c = Named("c", kc)

    /** c is the newest, a the oldest. */
    private val abc = CombinedContext(c, CombinedContext(b, a))

    @Test
    fun looksUpNewestFirstAndFoldsOldestFirst() {
        // An element added later under key ka shadows the older a in lookups.
        val newerA = Named("a2", ka)
        val chain = CombinedContext(newerA, CombinedContext(b, a))
        assertSame(newerA, chain[ka])
        assertSame(a, abc[ka])
        assertNull(CombinedContext(b, a)[kc])

        // fold starts from the innermost, oldest element, which gives "abc" and not "cba".
        assertEquals("abc", abc.fold("") { acc, e -> acc + e })
        assertEquals("[a, b, c]", abc.toString())
    }

    @Test
    fun minusKeyKeepsTheSameInstanceOrTheLoneElement() {
        val ab = CombinedContext(b, a)
        // Removing a key the chain lacks returns the same instance.
        assertSame(ab, ab.minusKey(kc))
        // Removing one of two elements gives back the remaining element itself, not a one-element
        // chain.
        assertSame(a, ab.minusKey(kb))
        assertSame(b, ab.minusKey(ka))
        assertEquals(CombinedContext(c, a), abc.minusKey(kb))
    }

    @Test
    fun equalityIgnoresOrderAndHashAgrees() {
        // Holds the same three elements, nested in another order.
        val cab = CombinedContext(b, CombinedContext(a, c))
        assertEquals(abc, cab)
        assertEquals(abc.hashCode(), cab.hashCode())
        // A chain holding a subset of another's elements is not equal to it.
        assertNotEquals(abc, CombinedContext(b, a))
        assertNotEquals(CombinedContext(b, a), CombinedContext(c, a))
    }
}
