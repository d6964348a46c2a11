/*
 * Lists the three trigger types, HIGH, LOW and PULSE, for a camera command.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraCommandTriggerType {
    HIGH, LOW, PULSE
}
