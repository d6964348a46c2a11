/*
 * Holds the error text shown in the popup, starting as empty.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.ui

import com.gardatix.phoenix.core.Box

data class TvPresetsNewGroupViewState(var error: Box<String>)
