/*
 * Sealed set of intercom property values, each stamped in milliseconds when created.
 */
package com.gardatix.phoenix.gardatix.facade_intercom.data

sealed class IntercomProperty(val timestamp: Long = System.currentTimeMillis()) {
    /**
     * Data class equality compares only the payload, not the inherited timestamp.
     */
    data class IsCallActive(val isActive: Boolean) : IntercomProperty()
    data class DoorName(val name: String) : IntercomProperty()
    data class IntercomSupportsVideo(val supportsVideo: Boolean) : IntercomProperty()
    data class IsRenderingVideo(val isRendering: Boolean) : IntercomProperty()
}
