/*
 * Declares file-private Long timing constants, readable only from code in this same file.
 */
package com.gardatix.phoenix.providersignin.ui

private val CONNECT_TO_HOME_TIMEOUT_SECONDS = 10L
private val INITIAL_CLOSING_DELAY = 400L
