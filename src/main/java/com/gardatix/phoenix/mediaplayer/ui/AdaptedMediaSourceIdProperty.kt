/*
 * Holds a property reference that reads an adapted media source's id.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

internal val adaptedMediaSourceIdProperty =
    AdaptedMediaSource::id
