/*
 * Two no-argument callbacks a view holder implements for item selection and clearing.
 */
package com.gardatix.phoenix.displaysettings.ui

interface DisplaySettingsItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
