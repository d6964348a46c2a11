/*
 * Models the rows of a music services list: one fixed add-more row and one row per provider.
 */
package com.gardatix.phoenix.musicservices.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

sealed class MusicServicesViewModel(override val id: Int) : DiffUtilViewModel(id) {
    object AddMore : MusicServicesViewModel(-1)

    /**
     * Its id comes from providerId's hashCode, so a provider keeps one id while its other fields
     * change.
     */
    data class AccountViewModel(
        val providerId: String,
        val name: String,
        val activeAccountCount: Int,
        val sourceIconKey: String,
        val mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes
    ) : MusicServicesViewModel(providerId.hashCode())
}
