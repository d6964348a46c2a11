package com.gardatix.phoenix.addaccount.ui

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

/**
 * Stan widoku dodawania konta.
 */
data class AddAccountViewState(
    /**
     * Nazwa grupy.
     */
    var groupName: String,
    /**
     * Lista modeli widoku kont.
     */
    var accountViewModels: List<AccountViewModel>,
    /**
     * Typy uwierzytelniania dostawcy usługi multimedialnej.
     */
    var mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes,
    /**
     * Flaga trybu offline.
     */
    var isOffline: Boolean
)
