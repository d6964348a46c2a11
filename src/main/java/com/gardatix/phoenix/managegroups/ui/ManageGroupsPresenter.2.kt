package com.gardatix.phoenix.managegroups.ui

/**
 * Private to this file, so only code in this presenter file can read it.
 */
private const val ENABLE_MERGE_ITEM_THRESHOLD = 2
