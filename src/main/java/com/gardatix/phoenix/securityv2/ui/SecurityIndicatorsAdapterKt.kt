/*
 * Names the colour resource shown by indicator lights in the OFF state.
 */
@file:JvmName("SecurityIndicatorsAdapterKt")

package com.gardatix.phoenix.securityv2.ui

import com.gardatix.phoenix.securityv2.R

internal val lightOffColor = R.color.dark_gray
