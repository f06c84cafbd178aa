package kotlin.collections

import kotlin.jvm.internal.Lambda

/**
 * Supplies an iterator over the given [Iterable] each time it is invoked.
 */
internal class IterableIteratorSupplier<T>(private val iterable: Iterable<T>) : Lambda<Iterator<T>>(0), () -> Iterator<T> {
    override fun invoke(): Iterator<T> {
        // Asks the Iterable for a new iterator on every call instead of reusing one.
        return iterable.iterator()
    }
}
