/*
 * Mutable display and provider names shown on the account edit screen.
 */
package com.gardatix.phoenix.naxaccountedit.ui

class NAXAccountEditViewState (
    var displayName: String,
    var providerName: String
)
