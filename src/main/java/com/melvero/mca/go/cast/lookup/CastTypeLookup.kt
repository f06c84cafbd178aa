package com.melvero.mca.go.cast.lookup

/**
 * Returns the first CastErrorType whose errorString equals name, or UNKNOWN if none does.
 */
fun fromErrorString(name: String?): CastErrorType  =
        CastErrorType.values().firstOrNull({name == it.errorString}) ?: CastErrorType.UNKNOWN
