package com.gardatix.phoenix.mobilemore.ui

/**
 * Role names, private to this file.
 */
private const val ROLE_OWNER = "owner"

private const val ROLE_USER = "user"
