/*
 * Mutable holder for whether the security system has a keypad.
 */
package com.gardatix.phoenix.securityv2.ui.viewpager

class SecurityV2ViewPagerViewState(var systemHasKeypad: Boolean)
