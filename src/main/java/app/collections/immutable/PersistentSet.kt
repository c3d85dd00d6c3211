package app.collections.immutable

/**
 * A strict read-only `Set` whose modifying operations return a new set.
 *
 * @param E the type of elements contained in the set. The set is covariant on its element type.
 */
public interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {

    /**
     * Element [element] is added to this set.
     */
    public fun add(element: @UnsafeVariance E): PersistentSet<E>

    /**
     * Element equal to [element] is removed from this set.
     */
    public fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
