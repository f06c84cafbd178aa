package kotlin.collections

import java.util.Enumeration

/**
 * Provides support dealing with Java [Enumeration]s in Kotlin
 * first-class collections API.
 */
public operator fun <T> Enumeration<T>.iterator() : Iterator<T> {
    // Single pass: it consumes the Enumeration, which has no way to restart.
    return object : Iterator<T> {
        override fun hasNext() = hasMoreElements()
        override fun next() = nextElement()
    }
}
