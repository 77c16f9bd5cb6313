/*
 * Holds context elements as a left-linked chain in which each node keeps one element and the rest
 * of the chain to its left. Lookups start at the newest element and walk left. fold visits the
 * left-most element first. minusKey rebuilds only the nodes it has to. Equality ignores order: two
 * chains are equal when they have the same size and every element of one is found by its key in
 * the other.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext as ContextChain
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext

internal class CombinedContext(private val element: ContextElement, private val left: ContextChain) : ContextChain, Serializable {

    /**
     * Walks the chain in a loop instead of recursing; the last left that is not a CombinedContext
     * answers the lookup itself.
     */
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: ContextKey<*>): ContextChain {
        // A match here removes this node, so the untouched left chain is the result.
        element[key]?.let { return left }

        val newLeft = left.minusKey(key)
        return when {
            // Reuses this node when nothing was removed further left; an empty remainder collapses
            // to the bare element.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * A node whose left is not combined holds two elements; each further level adds one, so a node
     * over CombinedContext(b, a) gives 3.
     */
    private fun size(): Int = if (left is CombinedContext) left.size() + 1 else 2

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context

        while (true) {
            if (!contains(cur.element))
                return false

            val next = cur.left

            if (next !is CombinedContext) {
                // The tail of the chain is treated as a single element.
                return contains(next as ContextElement)
            }
            cur = next
        }
    }

    private fun contains(element: ContextElement): Boolean = this[element.key] == element

    override fun equals(other: Any?): Boolean =
        if (this === other || other == null) {
            this === other
        } else if (other is CombinedContext) {
            // Order-independent: the same size plus containment in one direction.
            other.size() == size() && other.containsAll(this)
        } else {
            false
        }

    /**
     * Adds up the hash of every element, so any order of the same elements gives the same hash,
     * matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String {
        // Because fold starts at the left end, a chain built from a then b prints "[a, b]".
        return "[" + fold("") { acc, f ->
            if (acc.isEmpty()) f.toString() else acc + ", " + f.toString()
        } + "]"
    }
}
