package com.melvero.mca.go.cast.lookup

/**
 * Errors that the Cast receiver reports by name (errorString); UNKNOWN for any other name.
 */
enum class CastErrorType(val errorString: String?) {
    UNKNOWN(null)
}
