package app.collections.immutable

/**
 * A strict read-only `List` whose modifying operations return a new list.
 *
 * @param E the type of elements contained in the list. The list is covariant on its element type.
 */
public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {

    /**
     * Gathers several changes through MutableList methods and yields one new list from build(),
     * instead of a new list for each modifying call.
     */
    public fun builder(): PersistentListBuilder<@UnsafeVariance E>

    /**
     * Element at the specified [index] in this list is removed.
     */
    public fun removeAt(index: Int): PersistentList<E>

    /**
     * Elements satisfying the given [predicate] are removed from this list.
     */
    public fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>

    /**
     * Element [element] is inserted at the specified [index] in this list.
     */
    public fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * Element [element] is appended to end of this list.
     */
    public fun add(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Elements [elements] are appended to end of this list.
     */
    public fun addAll(elements: kotlin.collections.Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * First element that equals [element] in this list is removed.
     */
    public fun remove(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Elements contained in [elements] are removed from this list.
     */
    public fun removeAll(elements: kotlin.collections.Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * Element in this list at [index] is replaced by element [element].
     */
    public operator fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * A mutable list builder. Returns a persistent list.
     */
    public interface PersistentListBuilder<E> : kotlin.collections.MutableList<E> {
        // Ends a batch of edits; the result is a PersistentList again, so later changes go through
        // its methods or a fresh builder.
        public fun build(): PersistentList<E>
    }
}
