/*
 * Mutable state holding the single text label the empty component displays.
 */
package com.gardatix.phoenix.customdevice.components.emptyview

data class EmptyComponentViewState(
    var label: String
)
