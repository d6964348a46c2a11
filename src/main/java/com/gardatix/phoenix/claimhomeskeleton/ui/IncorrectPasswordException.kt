package com.gardatix.phoenix.claimhomeskeleton.ui

/**
 * Private to this file, so only code here can throw or catch it by type.
 */
private class IncorrectPasswordException : IllegalArgumentException("Incorrect password")
