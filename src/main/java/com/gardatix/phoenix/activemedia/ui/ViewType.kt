/*
 * Seven list item kinds; their ordinals follow the declared order.
 */
package com.gardatix.phoenix.activemedia.ui

enum class ViewType {
    SINGLE, DOUBLE, TURN_OFF, HEADER, MULTIPLE, AUDIO, VIDEO
}
