/*
 * Unchecked error whose message is the duplicate id.
 */
package com.gardatix.phoenix.customdeviceslib.exceptions

class DuplicateIdException(id: String) : RuntimeException(id)
