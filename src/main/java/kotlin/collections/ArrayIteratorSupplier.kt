package kotlin.a

import kotlin.jvm.internal.Lambda

/**
 * Supplies an iterator over the given array each time it is invoked.
 */
internal class q<T>(private val a: Array<out T>) : Lambda<Iterator<T>>(0), () -> Iterator<T> {
    override fun invoke(): Iterator<T> {
        // Each call returns a new iterator starting at the array's first element.
        return a.iterator()
    }
}
