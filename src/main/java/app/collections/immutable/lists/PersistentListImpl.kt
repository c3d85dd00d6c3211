/*
 * Wraps a read-only List as a PersistentList whose contents never change: reads go straight to the
 * wrapped list, and every change copies it, edits the copy and wraps that copy in a new instance,
 * so older versions stay valid. The Builder works the other way, editing one mutable copy in place
 * until build copies it again.
 */
package app.collections.immutable.lists

import app.collections.immutable.ImmutableList
import app.collections.immutable.PersistentList

/**
 * A persistent list held as a copy that is never changed; each change edits a fresh copy.
 */
internal class PersistentListImpl<E>(private val list: List<E>) : AbstractList<E>(), PersistentList<E> {
    override val size: Int get() = list.size

    override fun get(index: Int): E = list[index]

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = super<PersistentList>.subList(fromIndex, toIndex)

    override fun builder(): PersistentList.PersistentListBuilder<E> = Builder(list.toMutableList())

    /**
     * Example: on [a, b], add(c) copies to [a, b], appends, and returns [a, b, c], while the
     * receiver still reads [a, b]; an edit that throws does so before any new list exists.
     */
    private fun edit(change: (MutableList<E>) -> Unit): PersistentList<E> = PersistentListImpl(list.toMutableList().also(change))

    override fun removeAt(index: Int): PersistentList<E> = edit { it.removeAt(index) }
    override fun removeWhere(predicate: (E) -> Boolean): PersistentList<E> = edit { it.removeAll(predicate) }
    override fun add(index: Int, element: E): PersistentList<E> = edit { it.add(index, element) }
    override fun add(element: E): PersistentList<E> = edit { it.add(element) }
    override fun addAll(elements: Collection<E>): PersistentList<E> = edit { it.addAll(elements) }
    override fun remove(element: E): PersistentList<E> = edit { it.remove(element) }
    override fun removeAll(elements: Collection<E>): PersistentList<E> = edit { it.removeAll(elements) }
    override fun set(index: Int, element: E): PersistentList<E> = edit { it[index] = element }

    private class Builder<E>(private val list: MutableList<E>) : PersistentList.PersistentListBuilder<E>, MutableList<E> by list {
        override fun build(): PersistentList<E> = PersistentListImpl(list.toList())
    }

    companion object {
        fun <E> empty(): PersistentList<E> = PersistentListImpl(emptyList())
    }
}
