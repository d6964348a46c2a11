/*
 * Abstracts storage of a single do-not-disturb Boolean that callers read and assign.
 */
package com.gardatix.phoenix.settingslib.source

interface DoNotDisturbPropertyStorage {
    var value: Boolean
}
