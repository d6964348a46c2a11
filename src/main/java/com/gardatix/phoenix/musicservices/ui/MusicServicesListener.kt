/*
 * Callbacks from account rows that start adding an account for a provider id, either plainly or
 * with zero sign-in authentication types.
 */
package com.gardatix.phoenix.musicservices.ui

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

interface MusicServicesListener {

    fun showAddAccount(providerId: String)

    fun showAddAccountZeroSignIn(providerId: String, mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes)

}
