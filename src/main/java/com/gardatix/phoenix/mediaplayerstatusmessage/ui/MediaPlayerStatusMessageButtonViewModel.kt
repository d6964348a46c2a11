/*
 * Holds one button's data. Its index is passed to DiffUtilViewModel and is reported back when the
 * button is clicked.
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class MediaPlayerStatusMessageButtonViewModel(
    val index: Int,
    val text: String,
    val shouldBold: Boolean
) : DiffUtilViewModel(index)
