package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId

/**
 * Placeholder count with media id 0 and both counts zero.
 */
private val EMPTY_SOURCE_COUNT = ActiveMediaPresenter.SourceCount(MediaId(0), 0, 0)

private const val ACTIVE_MEDIA_DEBOUNCE = 200L

private const val TURN_OFF_BUTTON_VISIBILITY_THRESHOLD = 2
