/*
 * Names the four action slots by index: edit name, email, password, phone number.
 */
@file:JvmName("CloudRelayUserDetailAdapterKt")

package com.gardatix.phoenix.cloudrelayuserdetail.ui

private const val POSITION_EDIT_NAME = 0

private const val POSITION_CHANGE_EMAIL = 1

private const val POSITION_CHANGE_PASSWORD = 2

private const val POSITION_CHANGE_PHONE_NUMBER = 3
