/*
 * Wraps an image URI that is null when no image was obtained.
 */
package com.gardatix.phoenix.changeimage.model

import android.net.Uri

data class ImageUri(
    val uri: Uri?
)
