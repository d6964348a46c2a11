/*
 * Describes one media source as an immutable value: its identity and name, target user interface,
 * audio and video flags, icon, supported and custom commands, optional local address, provider,
 * optional owning device and accounts, plus a shared placeholder for when no source is set.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount

/**
 * As a data class, equals, hashCode and copy use all fourteen fields, so two sources are equal
 * only when every field matches.
 */
data class MediaSource(val id: Int,
                       val name: String,
                       val targetUserInterface: MediaSourceTargetUserInterface,
                       val hasAudio: Boolean,
                       val hasVideo: Boolean,
                       val iconId: Int,
                       val iconKey: String?,
                       val supportedCommands: List<MediaSourceCommand>,
                       val customCommands: List<MediaSourceCustomCommand>,
                       val localAddress: String?,
                       val providerId: String,
                       val ownerDeviceId: Int?,
                       val accounts: List<MediaSourceAccount>,
                       val hasCustomUserInterface: Boolean) {
    companion object {
        /**
         * Placeholder with zero ids, empty strings and lists, null optionals, UNKNOWN interface
         * and every flag false.
         */
        val EMPTY = MediaSource(
                id = 0,
                name = "",
                targetUserInterface = MediaSourceTargetUserInterface.UNKNOWN,
                hasAudio = false,
                hasVideo = false,
                iconId = 0,
                iconKey = null,
                supportedCommands = emptyList(),
                customCommands = emptyList(),
                localAddress = null,
                providerId = "",
                ownerDeviceId = null,
                accounts = emptyList(),
                hasCustomUserInterface = false
        )
    }
}
