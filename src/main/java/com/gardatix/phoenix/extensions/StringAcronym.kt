package com.gardatix.phoenix.extensions

/**
 * The initials shown in place of a user's picture, see [getAcronym].
 */
val String.acronym: String
    get() = getAcronym()
