/*
 * Holds the passcode screen's error, command title and mutable save flag.
 */
package com.gardatix.phoenix.securitypasscodeentry.ui

import com.gardatix.phoenix.core.Box

data class SecurityPasscodeEntryViewState(
    val passcodeError: Box<String>,
    val commandName: String,
    var shouldSave: Boolean
)
