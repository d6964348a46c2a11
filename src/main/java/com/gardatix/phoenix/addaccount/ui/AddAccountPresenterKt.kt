/*
 * Declares a file-private Long constant of 400, usable only inside this file.
 */
package com.gardatix.phoenix.addaccount.ui

private const val INITIAL_CLOSING_DELAY = 400L
