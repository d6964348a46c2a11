/*
 * Singleton no-argument click action whose invoke has an empty body.
 */
package com.gardatix.phoenix.climate.ui

object EditScenesClickAction : () -> Unit {
    override fun invoke() {}
}
