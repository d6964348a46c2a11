/*
 * Enumerates the shade movements a control press can request, plus stop.
 */
package com.gardatix.phoenix.shades.ui.adapter

enum class ControlType {
    POSITION_UP,
    POSITION_DOWN,
    TILT_UP,
    TILT_DOWN,
    STOP;
}
