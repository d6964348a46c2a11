/*
 * Holds the mutable keypad screen state: the keys to draw and the not-available flag.
 */
package com.gardatix.phoenix.remotekeypad.ui

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

class RemoteKeypadViewState(
    var supportedKeys: List<MediaSourceCommand>,
    var showNotAvailable: Boolean
)
