/*
 * The two title line limits that prioritizeSubtitle chooses between, applied through setTitleSize.
 */
@file:JvmName("TitleSubtitleViewKt")

package com.gardatix.phoenix

internal const val DOUBLE_LINE = 2

internal const val SINGLE_LINE = 1
