/*
 * Holds one custom command of a media source as an id and name.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaSourceCustomCommand(val id: Int, val name: String)
