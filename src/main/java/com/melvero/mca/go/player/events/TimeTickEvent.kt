/*
 * Memberless class; instances carry nothing beyond their own runtime type.
 */
package com.melvero.mca.go.player.events

class TimeTickEvent
