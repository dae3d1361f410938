/*
 * Represents a coroutine context as a left-leaning chain in which each node holds one element and
 * keeps the rest of the context on its left. Lookup, size, equality and key removal walk this
 * chain in loops. Fold recurses into the left part first, so operations see the leftmost element
 * first. Serialization replaces the chain with a flat array filled through ContextCollector.
 */
package app.context

import ih.Function2
import java.io.Serializable
import kotlin.jvm.internal.Ref
import l8.f_2

class CombinedContext(
    val element: app.context.ContextElement,
    val left: app.context.CoroutineContextHolder,
) : app.context.CoroutineContextHolder,
    Serializable {

    private fun writeReplace(): Any {
        // Size counts one element per node plus the final non-combined left, so the fold has to
        // fill exactly that many slots, and the check fails otherwise.
        val count = size()
        val elements = arrayOfNulls<app.context.CoroutineContextHolder>(count)
        val counter = Ref.IntRef()
        fold(Unit, ContextCollector(elements, counter))
        check(counter.element == count)
        return SerializedContext(elements)
    }

    override fun plus(context: app.context.CoroutineContextHolder): app.context.CoroutineContextHolder {
        return f_2.o(this, context)
    }

    override fun fold(
        initial: Any?,
        operation: Function2<Any?, in app.context.ContextElement, Any?>,
    ): Any? {
        val folded = left.fold(initial, operation)
        return operation.invoke(folded, element)
    }

    override fun get(key: app.context.ContextKey): app.context.ContextElement? {
        var cur = this
        while (true) {
            // Outer elements are checked first, and the walk ends by delegating to the first left
            // part that is not a CombinedContext.
            val found = cur.element.get(key)
            if (found != null) return found
            val left = cur.left
            if (left !is CombinedContext) return left.get(key)
            cur = left
        }
    }

    fun size(): Int {
        // Starts at 2 for this node's element plus the final left element. A chain of three nodes
        // ending in a plain element returns 4.
        var i = 2
        var cur = this
        while (true) {
            val left = cur.left
            if (left !is CombinedContext) return i
            cur = left
            i++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            val current = cur.element
            // Order is ignored: each element here only has to be found by its key in the other
            // context, and equal sizes rule out extra elements there.
            if (other.get(current.key) != current) return false
            val left = cur.left
            if (left !is CombinedContext) {
                val last = left as app.context.ContextElement
                return other.get(last.key) == last
            }
            cur = left
        }
    }

    override fun hashCode(): Int = element.hashCode() + left.hashCode()

    override fun toString(): String = "[" + fold("", ContextOps.joinNames) + ']'

    override fun minusKey(key: app.context.ContextKey): app.context.CoroutineContextHolder {
        val current = element
        // If this node's element matches the key, dropping it leaves just the left part.
        val found = current.get(key)
        val rest = left
        if (found != null) return rest
        val newLeft = rest.minusKey(key)
        // Returning this when nothing was removed keeps the same instance, and collapsing to the
        // bare element avoids a node whose left side is EmptyContext.
        return when {
            newLeft === rest -> this
            newLeft === EmptyContext -> current
            else -> CombinedContext(current, newLeft)
        }
    }
}
