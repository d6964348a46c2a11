/*
 * Singleton ImageData with all base defaults, same as EmptyImageData.
 */
package com.gardatix.phoenix.imagestorelib.model

object LocalImageData : ImageData()
