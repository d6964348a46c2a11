/*
 * Bundles a boxed password error with a mutable icon key, subtitle and connecting flag; data-class
 * equality compares all four.
 */
package com.gardatix.phoenix.providersignin.ui

import com.gardatix.phoenix.core.Box

data class ProviderSignInViewState(
        val passwordError: Box<String>,
        var sourceIconKey: String,
        var subtitle: String,
        var isConnecting: Boolean
)
