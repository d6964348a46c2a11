/*
 * Thrown when a passcode is rejected, always with the message "InvalidPasscode".
 */
package com.gardatix.phoenix.securitylib.exceptions

class InvalidPasscodeException : Exception("InvalidPasscode")
