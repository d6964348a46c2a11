/*
 * Ties each intercom property key to the signal name string that identifies it.
 */
package com.gardatix.phoenix.gardatix.facade_intercom

enum class IntercomPropertyName(val signalName: String) {
    CALL_ACTIVE_PROPERTY("INTERCOM_CALL_ACTIVE"),
    INTERCOM_SUPPORTS_VIDEO_PROPERTY("INTERCOM_SUPPORTS_VIDEO"),
    DOOR_NAME_PROPERTY("INTERCOM_DOOR_NAME"),
    IS_VIDEO_RENDERING("IsVideoRendering")
}
