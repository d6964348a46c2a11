/*
 * One entry of MediaEndpoint.commands, keyed by id; its category may be null.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.room

data class MediaCommand (
    val id: Int,
    val name: String,
    val supportsIsActive: Boolean,
    val index: Int,
    val category: String?
)
