package com.gardatix.phoenix.cloudrelaymemberdetail.ui

/**
 * Raw role names. They differ from the translated labels shown on screen.
 */
private const val ROLE_USER = "User"
private const val ROLE_OWNER = "Owner"
