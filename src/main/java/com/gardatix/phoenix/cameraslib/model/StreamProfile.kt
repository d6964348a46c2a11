/*
 * Describes one stream's encoding, resolution, rates and URIs; the encoding and external URI can
 * be null.
 */
package com.gardatix.phoenix.cameraslib.model

data class StreamProfile(
    val name: String,
    val bitRate: Int,
    val frameRate: Int,
    val height: Int,
    val width: Int,
    val encoding: String?,
    val internalUri: String,
    val externalUri: String?
)
