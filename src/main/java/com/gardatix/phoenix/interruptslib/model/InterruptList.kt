/*
 * Holds interrupts along with a list revstamp and a validity flag.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptList(
    val interrupts: List<Interrupt>,
    val interruptListRevstamp: Long = 0,
    val isValid: Boolean = true) {

    companion object {
        /**
         * Only EMPTY is marked invalid: createInterruptList(emptyList(), 0) has the same contents
         * but still yields isValid true.
         */
        val EMPTY = InterruptList(
            emptyList(),
            0,
            false
        )

        fun createInterruptList(interrupts: List<Interrupt>, interruptListRevstamp: Long): InterruptList {
            return InterruptList(
                interrupts,
                interruptListRevstamp
            )
        }
    }
}
