package com.gardatix.phoenix

/**
 * Puts [spacing] pixels between the items of a vertical list (above every item but the first).
 */
class VerticalItemDecoration(spacing: Int) : ItemSpacingDecoration(spacing, { top = it })
