package app.collections.immutable.sets

import app.collections.immutable.PersistentSet

/**
 * A persistent set held as a copy that is never changed; each change returns a new set.
 */
internal class PersistentSetImpl<E>(private val set: Set<E>) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int get() = set.size

    override fun iterator(): Iterator<E> = set.iterator()

    override fun add(element: E): PersistentSet<E> = if (element in set) this else PersistentSetImpl(set + element)

    override fun remove(element: E): PersistentSet<E> = if (element in set) PersistentSetImpl(set - element) else this

    companion object {
        fun <E> empty(): PersistentSet<E> = PersistentSetImpl(emptySet())
    }
}
