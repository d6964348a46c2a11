/*
 * Tap callbacks for rows of the active media list. ActiveMediaFragment implements each one by
 * forwarding it to a single presenter call. Most take a MediaId, mute takes an integer endpoint
 * id, and turn-off takes none.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

interface ActiveMediaAdapterItemListener {

    fun onSourceSelectionClick(mediaId: MediaId, mediaType: MediaType)

    fun onOpenSourceTileClick(mediaId: MediaId, mediaType: MediaType)

    fun onOpenSourceArrowClick(mediaId: MediaId, mediaType: MediaType)

    fun onPowerClick(mediaId: MediaId)

    fun onTurnOffClick()

    fun onToggleMuteClick(endpointId: Int)

    fun onSleepTimerClick(mediaId: MediaId)

}
