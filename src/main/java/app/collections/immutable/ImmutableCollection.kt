package app.collections.immutable

/**
 * A strict read-only `Collection`.
 *
 * @param E the type of elements contained in the collection. The collection is covariant on its type.
 */
public interface ImmutableCollection<out E> : Collection<E>
