/*
 * Defines the owner role string, with visibility widened for tests.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import androidx.annotation.VisibleForTesting

@VisibleForTesting
const val ROLE_OWNER = "owner"
