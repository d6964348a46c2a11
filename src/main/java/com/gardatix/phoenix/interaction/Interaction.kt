/*
 * Nests two enums naming interaction phases; the slider one adds MOVE.
 */
package com.gardatix.phoenix.interaction

class Interaction {

    enum class FatSliderEvent {
        START, MOVE, END
    }

    enum class Event {
        START, END
    }
}
