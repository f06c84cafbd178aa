/*
 * Declares an empty class whose instances store no data at all.
 */
package com.melvero.mca.go.player.events.cast

class CCPlayContentEvent
