/*
 * Lists the slider kinds a view state can carry, including NONE.
 */
package com.gardatix.phoenix.customdevice.components.segmentedslider

enum class SliderType {
    SIMPLE, SEGMENTED, NONE
}
