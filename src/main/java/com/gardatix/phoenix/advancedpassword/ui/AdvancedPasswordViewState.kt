/*
 * Holds the screen's optional password error and its password hint text.
 */
package com.gardatix.phoenix.advancedpassword.ui

import com.gardatix.phoenix.core.Box

data class AdvancedPasswordViewState(
    val passwordError: Box<String>,
    val passwordHint: String
)
