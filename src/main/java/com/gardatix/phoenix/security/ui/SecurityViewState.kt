/*
 * Holds everything the security screen draws in one render call: the dropdown, status text,
 * indicator, panic action and navigation lists, keypad buttons, and whether controls are disabled.
 */
package com.gardatix.phoenix.security.ui

import com.gardatix.phoenix.security.ui.indicators.SecurityIndicatorViewModel
import com.gardatix.phoenix.security.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonViewModel
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicActionViewModel

/**
 * An empty panicActions or navigationButtons list hides that whole section. Keypad buttons whose
 * type is missing from keypadButtons are hidden.
 */
data class SecurityViewState(
        var showDropdown: Boolean,
        var activeSecuritySystemTitle: String?,
        var statusText: String?,
        var indicators: List<SecurityIndicatorViewModel>,
        var panicActions: List<SecurityPanicActionViewModel>,
        var navigationButtons: List<SecuritySystemNavigationButtonViewModel>,
        var keypadButtons: List<SecuritySystemKeypadButtonViewModel>,
        var disableSystemControls: Boolean
)
