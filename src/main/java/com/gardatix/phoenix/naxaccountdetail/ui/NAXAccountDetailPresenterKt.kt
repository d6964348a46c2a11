/*
 * Holds a private Long delay constant that only this file can see, under the JVM class name set
 * here.
 */
@file:JvmName("NAXAccountDetailPresenterKt")

package com.gardatix.phoenix.naxaccountdetail.ui

private const val INITIAL_CLOSING_DELAY = 400L
