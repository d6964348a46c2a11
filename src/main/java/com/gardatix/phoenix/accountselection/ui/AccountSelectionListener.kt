package com.gardatix.phoenix.accountselection.ui

/**
 * Receives the account row the user taps: the source to set and the account id to select on it.
 */
interface AccountSelectionListener {
    fun selectAccount(sourceId: Int, mediaServiceProviderId: String)
}
