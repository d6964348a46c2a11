/*
 * Names the integer off and on values, zero and one.
 */
package com.gardatix.phoenix.endpointsettings.ui

const val SETTING_OFF = 0
const val SETTING_ON = 1
