package kotlin.collections

import kotlin.jvm.internal.Lambda

/**
 * Supplies an iterator over the given array each time it is invoked.
 */
internal class ArrayIteratorSupplier<T>(private val array: Array<out T>) : Lambda<Iterator<T>>(0), () -> Iterator<T> {
    override fun invoke(): Iterator<T> {
        // Each call returns a new iterator starting at the array's first element.
        return array.iterator()
    }
}
