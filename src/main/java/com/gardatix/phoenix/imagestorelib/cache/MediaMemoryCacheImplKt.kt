/*
 * Sets the entry limit for MediaMemoryCacheImpl's in-memory cache.
 */
@file:JvmName("MediaMemoryCacheImplKt")

package com.gardatix.phoenix.imagestorelib.cache

const val MEDIA_IMAGE_CACHE_SIZE = 25
