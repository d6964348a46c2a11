/*
 * Carries everything one command button renders, and passes iconRes to DiffUtilViewModel;
 * backgroud defaults to 0, which the adapter uses to clear any background.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import androidx.annotation.DrawableRes
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

data class CommandViewModel(
        @DrawableRes val iconRes: Int,
        val command: MediaSourceCommand,
        val spanSize: Int,
        val isAvailable: Boolean,
        @DrawableRes val backgroud: Int = 0
) : DiffUtilViewModel(iconRes)
