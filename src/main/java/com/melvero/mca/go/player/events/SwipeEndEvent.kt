/*
 * Empty class with no constructor arguments, so every instance is interchangeable.
 */
package com.melvero.mca.go.player.events

class SwipeEndEvent
