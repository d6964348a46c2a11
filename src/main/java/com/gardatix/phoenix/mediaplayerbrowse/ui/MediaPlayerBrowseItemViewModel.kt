/*
 * Holds one browse row's texts and image URL; index, which is one-based, is passed to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class MediaPlayerBrowseItemViewModel(
        val index: Int,
        val title: String,
        val subtitle: String?,
        val imageUrl: String?
) : DiffUtilViewModel(index)
