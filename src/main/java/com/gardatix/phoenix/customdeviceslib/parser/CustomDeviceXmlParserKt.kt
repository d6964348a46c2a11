/*
 * Validation patterns for navigation and action strings, both of which accept an empty string
 * through their ^$ branch, plus button-group size bounds of 1 to 5.
 */
@file:JvmName("CustomDeviceXmlParserKt")

package com.gardatix.phoenix.customdeviceslib.parser

internal val NAVIGATION_VALIDATION_REGEX = "show:[a-z0-9A-Z.]+|showalert:[a-z0-9A-Z.]+|^\$|(back)".toRegex()
const val MIN_BUTTON_GROUP_BUTTONS = 1
internal val ACTION_VALIDATION_REGEX = "command:\\w+[\\w./,]+|^\$".toRegex()
const val MAX_BUTTON_GROUP_BUTTONS = 5
