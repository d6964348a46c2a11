/*
 * Sets the shared cap on quick actions that both visible-action queries emit.
 */
@file:JvmName("QueryVisibleRoomQuickActionsKt")

package com.gardatix.phoenix.quickactionscompositelib.usecase

const val MAX_NUMBER_OF_QUICK_ACTIONS = 20
