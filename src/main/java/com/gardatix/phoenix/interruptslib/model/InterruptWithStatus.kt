/*
 * Pairs an Interrupt with its enabled flag; EMPTY wraps Interrupt.EMPTY, disabled.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptWithStatus(
    val interrupt: Interrupt,
    val isEnabled: Boolean) {
    
    companion object {
        val EMPTY = InterruptWithStatus(
            Interrupt.EMPTY,
            false
        )
    }
}
