package com.gardatix.phoenix.lightscenecreate.ui

import com.gardatix.phoenix.icons.SceneIcon

private val DEFAULT_SCENE_ICON = SceneIcon.IconRegularOn
/**
 * Sentinel scene number. The fragment skips the subtitle for it.
 */
const val INVALID_SCENE_STATUS = -1
const val MAX_NUMBER_OF_SCENES = 50
private const val DEFAULT_SCENE_FADE_TIME_MILLS = 10_000L
private const val SCENE_NUMBER_INCREMENT = 1
