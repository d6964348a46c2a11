/*
 * Declares DragActionCompletedInfo as a sealed class with no members, usable as a closed base
 * type.
 */
package com.gardatix.phoenix

sealed class DragActionCompletedInfo
