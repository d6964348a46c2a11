/*
 * Converts RPC media smart-object sources into domain MediaSource values: the list unwraps to its
 * sources, each source maps field by field, blank strings become null, and command codes become
 * MediaSourceCommand values.
 */
package com.gardatix.phoenix.mediasourcelib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaNowPlayingInfo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceList
import com.gardatix.phoenix.crestronwrapper.utils.nullIfBlank
import com.gardatix.phoenix.mediasourcelib.model.DeviceStates
import com.gardatix.phoenix.mediasourcelib.model.MediaSource
import com.gardatix.phoenix.mediasourcelib.model.MediaSourceCommand
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingInfo
import com.gardatix.phoenix.mediasourcelib.model.PlayerStates
import com.gardatix.phoenix.mediasourcelib.model.SourceType

internal fun RpcMediaSmartObjectSourceList.toMediaSources(): List<MediaSource> {
    // A null sources list gives an empty result, not null.
    return sources.orEmpty().toMediaSources()
}

internal fun List<RpcMediaSmartObjectSource>.toMediaSources(): List<MediaSource> {
    return map { it.toMediaSource() }
}

internal fun RpcMediaSmartObjectSource.toMediaSource(): MediaSource {
    // Codes for which fromValue returns null are dropped; a missing supported list becomes empty,
    // but a missing unavailable list stays null, so absent and empty differ.
    return MediaSource(id, name, SourceType.fromValue(sourceType), DeviceStates(deviceState), hasAudio,
            hasVideo, iconId, providerId.nullIfBlank(),
            supportedCommands?.mapNotNull { MediaSourceCommand.fromValue(it.toInt()) }.orEmpty(),
            unavailableCommands?.mapNotNull { MediaSourceCommand.fromValue(it.toInt()) },
            customCommands.orEmpty(), address.nullIfBlank(), channel.nullIfBlank(), isRecording,
            PlayerStates(playerState), nowPlayingInfo?.toNowPlayingInfo(), iconKey)
}

// Returns null when the info carries no text, image URL or image id at all.
internal fun RpcMediaNowPlayingInfo.toNowPlayingInfo(): NowPlayingInfo? {
    // These locals shadow the receiver's properties, so the check below treats blank text as
    // absent.
    val description = description.nullIfBlank()
    val imageUrl = imageUrl.nullIfBlank()
    val line1Text = line1Text.nullIfBlank()
    val line2Text = line2Text.nullIfBlank()
    val line3Text = line3Text.nullIfBlank()
    val line4Text = line4Text.nullIfBlank()

    return if (description != null || imageUrl != null || imageId != null || line1Text != null ||
            line2Text != null || line3Text != null || line4Text != null)
        // imageId is not blank-checked and counts on its own; if only line1Text is set, the result
        // carries imageId 0.
        NowPlayingInfo(description, imageUrl, line1Text, line2Text, line3Text, line4Text, imageId ?: 0)
    else
        null
}
