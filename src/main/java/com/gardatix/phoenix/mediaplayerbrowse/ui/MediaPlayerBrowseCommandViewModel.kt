package com.gardatix.phoenix.mediaplayerbrowse.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

/**
 * Items are identified by the command's value (its name, e.g. "Back"), so two entries with the
 * same command share one id.
 */
data class MediaPlayerBrowseCommandViewModel(val command: ListFunction,
                                             val iconResId: Int,
                                             val isEnabled: Boolean) : DiffUtilViewModel(command.value)
