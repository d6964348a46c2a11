package com.gardatix.phoenix

// This is the duration the animation takes to scroll across single character
const val DURATION_PER_CHARACTER_MS = 100
