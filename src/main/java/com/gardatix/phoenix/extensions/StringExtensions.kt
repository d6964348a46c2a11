/*
 * Extension functions for text: URL decoding, two-letter initials, word capitalization, and
 * AES/CBC encryption to and from Base64. encrypt outputs a random 16-byte IV followed by the
 * cipher text, all Base64-encoded. decrypt reads that same layout back, so both must use the same
 * key and transformation.
 */
package com.gardatix.phoenix.extensions

import android.util.Base64
import java.net.URLDecoder
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun String.decodeURL(): String = URLDecoder.decode(this, "UTF-8")

/**
 * Gives at most two upper-case letters. One word gives its first two characters ("anna" → "AN").
 * Several words give the first letters of the first and last word ("Mary Jane Smith" → "MS").
 */
fun String.getAcronym(): String {
    val trimmed = this.trim()
    if (trimmed.isBlank()) return ""
    val nameAsList = trimmed.split(" ")
    return if (nameAsList.size == 1) {
        if (trimmed.length == 1) trimmed.uppercase()
        else trimmed.take(2).uppercase()
    }
    else (nameAsList.first().first().uppercaseChar().toString() + nameAsList[nameAsList.size - 1].first().uppercaseChar().toString())
}

/**
 * Upper-cases the first letter of each space-separated word, then trims trailing spaces ("hello
 * world " → "Hello World").
 */
fun String.capitalizeFirstLetter(): String =
    this.split(" ").joinToString(" ") {
        it.replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) firstChar.toString().uppercase(Locale.getDefault()) else firstChar.toString()
        }
    }.trimEnd()

private const val algorithm = "AES"

// SecretKey length has to be 16, 24 or 32. Wierd.
private const val secretKey = "PLACEHOLDER_KEY_"

private const val transformation = "AES/CBC/PKCS5Padding"

fun String.encrypt(secretKeyEncrypt: String = secretKey): String {
    // Blank input returns an empty string rather than encrypting.
    if (this.isEmpty() || this.isBlank()) return ""
    val key = SecretKeySpec(secretKeyEncrypt.toByteArray(), algorithm)
    // A fresh random IV for each call, sent ahead of the cipher text for decrypt to read back.
    val iv: AlgorithmParameterSpec = IvParameterSpec(ByteArray(16).also { SecureRandom().nextBytes(it) })
    val cipher = Cipher.getInstance(transformation)
    cipher.init(Cipher.ENCRYPT_MODE, key, iv)
    // The IV goes first so that decrypt can split the decoded bytes at offset 16.
    val encrypted: ByteArray = cipher.iv + cipher.doFinal(this.toByteArray())
    return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT)
}

fun String.decrypt(secretKeyEncrypt: String = secretKey): String {
    if (this.isEmpty() || this.isBlank()) return ""
    val key = SecretKeySpec(secretKeyEncrypt.toByteArray(), algorithm)
    val decoded = android.util.Base64.decode(this, android.util.Base64.DEFAULT)
    // Bytes 0–15 are the IV written by encrypt; the rest is the cipher text.
    val iv: AlgorithmParameterSpec = IvParameterSpec(decoded, 0, 16)
    val cipher = Cipher.getInstance(transformation)
    cipher.init(Cipher.DECRYPT_MODE, key, iv)
    return String(
        cipher.doFinal(decoded, 16, decoded.size - 16)
    )
}
