/*
 * Pairs an interrupt id with its enabled flag; EMPTY uses id -1.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptIdWithStatus(
    val interruptId: Int,
    val isEnabled: Boolean = false) {
    
    companion object {
        val EMPTY = InterruptIdWithStatus(-1, false)
    }
}
