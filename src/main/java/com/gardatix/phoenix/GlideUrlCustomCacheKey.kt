/*
 * Lets callers fetch one URL while caching it under another key.
 */
package com.gardatix.phoenix

import com.bumptech.glide.load.model.GlideUrl

internal class GlideUrlCustomCacheKey(url: String, private val cacheKey: String): GlideUrl(url) {
    override fun getCacheKey(): String = cacheKey
}
