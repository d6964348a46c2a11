package com.gardatix.phoenix.gardatix.crpc

/**
 * Data model for host specific information.
 *
 * @param name The hostname of a device.
 * @param ipAddress The ipAddress of a device.
 * @param firmwareInfo A string that defines host specific information (similar to userAgent string for a browser)
 */

class HostInfoStruct(val name: String, val ipAddress: String, val firmwareInfo: String) {
    var pyngDiscoveryType = PyngDiscoveryType.Legacy
        private set
    var deviceType: String? = null
        private set

    init {
        // indexOfLast gives -1 when every part is empty (for example an empty firmwareInfo), so
        // the slice below becomes the empty range 0..-1.
        val lastNonEmptyIndex = firmwareInfo.split(" ").indexOfLast { it != "" }

        // Drop trailing empty parts; the slice is empty when every part is empty
        val subsequences = firmwareInfo.split(" ").slice(0..lastNonEmptyIndex)

        val firmwareInfoArray = subsequences.toTypedArray()

        // deviceType stays null when firmwareInfo has no non-empty part. A leading space makes it
        // the empty string.
        if (firmwareInfoArray.isNotEmpty()) {
            this.deviceType = firmwareInfoArray[0]
        }

        // Only an exact, case-sensitive first-token match such as "CP4-R" sets Phoenix_Compatible.
        // Anything else keeps Legacy.
        for (compatiblePyng in PhoenixCompatiblePyng.values()) {
            if (compatiblePyng.dev == deviceType) {
                pyngDiscoveryType = PyngDiscoveryType.Phoenix_Compatible
            }
        }
    }

    override fun toString(): String {
        // firmwareInfo and deviceType are left out of the printed form.
        return String.format("( %s , %s )", name, ipAddress)
    }
}
