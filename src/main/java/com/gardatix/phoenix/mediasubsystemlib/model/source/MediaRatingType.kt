/*
 * Kinds of rating a track can carry: none or thumbs.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaRatingType {
    NONE,
    THUMBS
}
