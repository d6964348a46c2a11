package com.gardatix.phoenix.core.mock

/**
 * Marks a class that tests may mock (subclass); the class itself declares what is open.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Mockable
