/*
 * Callback through which a row reports its area id and new switch state.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

interface HideSecurityAreaAdapterItemListener {
    fun onSwitchToggle(areaId: Int, isChecked: Boolean)
}
