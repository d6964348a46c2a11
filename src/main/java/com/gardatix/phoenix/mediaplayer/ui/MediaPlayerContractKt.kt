/*
 * Declares the string that names the media player scope.
 */
package com.gardatix.phoenix.mediaplayer.ui

const val MEDIA_PLAYER_SCOPE = "Media Player Scope"
