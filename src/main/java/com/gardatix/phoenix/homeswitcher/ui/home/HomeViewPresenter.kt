package com.gardatix.phoenix.homeswitcher.ui.home

/**
 * Both constants are private to this file, so only code here can read them.
 */
private const val INITIAL_OPEN_HOME_DELAY = 400L

private const val ROLE_OWNER = "owner"
