/*
 * Carries one hard key press or release, tagged with its key type and creation time in
 * milliseconds.
 */
package com.gardatix.phoenix.hardkeycompositelib.model

import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes

class HardKeyEvent(
        val hardKeyType: HardKeyTypes,
        val interaction: Interaction,
        val timestamp: Long = System.currentTimeMillis()
) {

    enum class Interaction {
        UP,
        DOWN
    }

}
