package com.gardatix.phoenix.mediasubsystemlib.model.room

/*
 * Part of the media content an endpoint handles.
 */
enum class MediaContentPart {
    /**
     * Fallback type, used by MediaEndpoint.EMPTY.
     */
    UNKNOWN,
    AUDIO,
    VIDEO
}
