/*
 * Exposes the top-level Long constant INITIAL_QUERY_DELAY under the JVM class
 * CloudRelayOnboardingPresenterKt.
 */
@file:JvmName("CloudRelayOnboardingPresenterKt")

package com.gardatix.phoenix.cloudrelayonboarding.ui

const val INITIAL_QUERY_DELAY = 2000L
