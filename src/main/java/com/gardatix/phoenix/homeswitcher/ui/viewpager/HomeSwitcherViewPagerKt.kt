/*
 * Declares a private zero constant that names an item width with no defined value.
 */
@file:JvmName("HomeSwitcherViewPagerKt")

package com.gardatix.phoenix.homeswitcher.ui.viewpager

private const val WIDTH_NOT_DEFINED = 0
