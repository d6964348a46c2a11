package com.gardatix.phoenix.claimhomeskeleton.ui

/**
 * Thrown and caught by type within the claim-home presenter.
 */
internal class IncorrectPasswordException : IllegalArgumentException("Incorrect password")
