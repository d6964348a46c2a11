/*
 * Adapts a Kotlin no-argument lambda to Runnable; run() simply invokes it.
 */
package com.gardatix.phoenix.climatelib.view

internal class ThermostatViewHolderRunnable(private val function : () -> Unit) : Runnable {
    override fun run() {
        function()
    }
}
