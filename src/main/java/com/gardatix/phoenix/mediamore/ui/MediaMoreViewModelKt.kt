/*
 * Row ids for the fixed rows, each distinct so diffing keeps them apart.
 */
@file:JvmName("MediaMoreViewModelKt")

package com.gardatix.phoenix.mediamore.ui

const val SECTION_SPEAKER_SETTINGS_ID = -1
const val ITEM_ADVANCED_SETTINGS_ID = -2
const val SECTION_ADDITIONAL_FUNCTIONS_ID = -3
