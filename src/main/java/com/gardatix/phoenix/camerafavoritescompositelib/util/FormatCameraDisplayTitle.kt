/*
 * Builds a camera title, prefixing the room name only when the two differ.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.util

fun formatCameraDisplayTitle(cameraName: String, roomName: String?): String {
    // Whitespace and case are ignored, so room "Front Door" with camera "frontdoor" gives just
    // "frontdoor".
    return if (roomName == null || roomName.replace("\\s".toRegex(), "")
                    ?.equals(cameraName.replace("\\s".toRegex(), ""), ignoreCase = true) == true) {
        cameraName
    } else {
        "$roomName — $cameraName"
    }
}
