/*
 * Two states for the media part of the now-playing bar: no media at all, or active media with
 * flags for which controls show and the text to display.
 */
package com.gardatix.phoenix.nowplayingbar.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId

sealed class MediaBarViewModel : Any() {

  object NoMediaViewModel : com.gardatix.phoenix.nowplayingbar.ui.MediaBarViewModel()

  public data class ActiveMediaViewModel(
    public var mediaId: MediaId,
    public var showVolumeControl: Boolean,
    public var isPowerButtonEnabled: Boolean,
    public var showMediaBar: Boolean,
    public var showInfoText: Boolean,
    public var mediaText: String
  ) : com.gardatix.phoenix.nowplayingbar.ui.MediaBarViewModel()
}
