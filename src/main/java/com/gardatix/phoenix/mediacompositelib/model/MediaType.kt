/*
 * Tells audio media apart from video media.
 */
package com.gardatix.phoenix.mediacompositelib.model

enum class MediaType {
    AUDIO,
    VIDEO
}
