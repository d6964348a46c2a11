/*
 * Holds file-private one- and two-unit tile dimension factors, and JvmName fixes the name of the
 * Java facade class.
 */
@file:JvmName("HomeSubsystemViewModelKt")

package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

private const val SINGLE_LAYOUT_DIMENSION_FACTOR = 1
private const val DOUBLE_LAYOUT_DIMENSION_FACTOR = 2
