/*
 * Callback a row uses to report a newly chosen value with its interaction id.
 */
package com.gardatix.phoenix.poollights.ui.tab

interface PoolLightsTabListener {
    fun setValue(interactionId: Int, newValue: String)
}
