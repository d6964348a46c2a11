/*
 * Mutable screen state that the presenter changes in place.
 */
package com.gardatix.phoenix.changeimage.ui

import android.net.Uri

data class ChangeImageViewState(
        var selectedImage: Uri?,
        var shouldShowConnectionWarning: Boolean,
        var isUploading: Boolean
)
