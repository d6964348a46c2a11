/*
 * Sealed root of image variants; subclasses may override these defaults.
 */
package com.gardatix.phoenix.imagestorelib.model

sealed class ImageData {
    open val imageId: Int = -1
    open val hash: String = "Empty"
    open val pyngUUID: String? = null
}
