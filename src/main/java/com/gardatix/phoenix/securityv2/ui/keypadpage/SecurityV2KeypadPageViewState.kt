/*
 * Holds everything the keypad page fragment applies in one render pass: the area name, the primary
 * and secondary status text, an alarm flag, and lists of indicators, keypad buttons, navigation
 * buttons and panic buttons. The fragment hides the secondary status during an alarm and hides
 * keypad buttons missing from keypadButtons. It also dims all controls while disableSystemControls
 * is true.
 */
package com.gardatix.phoenix.securityv2.ui.keypadpage

import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicButtonViewModel
import com.gardatix.phoenix.securityv2.ui.SecurityIndicatorViewModel
import com.gardatix.phoenix.securityv2.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonViewModel

class SecurityV2KeypadPageViewState(var securitySystemAreaName: String,
                                             var primaryStatusText: String,
                                             var isAlarmStatus: Boolean,
                                             var secondaryStatusText: String,
                                             var indicators: List<SecurityIndicatorViewModel>,
                                             var keypadButtons: List<SecuritySystemKeypadButtonViewModel>,
                                             var navigationButtons: List<SecuritySystemNavigationButtonViewModel>,
                                             var panicButtons: List<SecurityPanicButtonViewModel>, var disableSystemControls: Boolean)
