package app.collections.immutable

import app.collections.immutable.internal.ListIndexChecks

/**
 * A strict read-only `List`.
 *
 * @param E the type of elements contained in the list. The list is covariant on its element type.
 */
public interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)

    // View of the elements of [source] from [offset] until [endIndex].
    private class SubList<E>(
        private val source: ImmutableList<E>,
        private val offset: Int,
        private val endIndex: Int
    ) :
        AbstractList<E>(), ImmutableList<E> {

        override val size: Int
        init {
            ListIndexChecks.checkRangeIndexes(offset, endIndex, source.size)
            // Range is checked before size is set, so size is never negative; offset 2, endIndex 5
            // gives 3.
            size = endIndex - offset
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Indexes map back onto the original source, so nested views never stack.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }

        override fun get(index: Int): E {
            // Checked against this view's size, so reads never pass endIndex.
            ListIndexChecks.checkElementIndex(index, size)
            return source[offset + index]
        }
    }
}
