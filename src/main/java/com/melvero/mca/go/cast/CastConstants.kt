/*
 * Holds one shared log tag, the simple name of this object's class.
 */
package com.melvero.mca.go.cast

object CastConstants {
    val TAG = CastConstants::class.java.simpleName
}
