/*
 * Immutable row model for one chime device; id feeds the diff base class, and isOn may be null.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

data class NAXChimeDeviceViewModel(
        override val id: Int,
        val interruptId: Int,
        val chimeFriendlyName: ChimeFriendlyName?,
        val title: String,
        val isOn: Boolean?
) : DiffUtilViewModel(id)
