/*
 * File extension that is stripped from chime titles before a row shows them.
 */
@file:JvmName("ChimesAdapterKt")

package com.gardatix.phoenix.chimes.ui

const val CHIME_SUFFIX = ".mp3"
