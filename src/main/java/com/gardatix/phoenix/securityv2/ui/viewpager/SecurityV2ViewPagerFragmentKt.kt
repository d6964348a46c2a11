package com.gardatix.phoenix.securityv2.ui.viewpager

/**
 * Marks a security id that onCreate has not yet read.
 */
internal const val UNINITIALIZED = -1
