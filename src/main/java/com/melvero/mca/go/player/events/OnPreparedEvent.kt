/*
 * Declares an empty class with no fields; its type alone carries meaning.
 */
package com.melvero.mca.go.player.events

class OnPreparedEvent
