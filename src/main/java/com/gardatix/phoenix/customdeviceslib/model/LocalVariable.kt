/*
 * Wraps one nullable string; a null value is a legal state here.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class LocalVariable(val value: String?)
