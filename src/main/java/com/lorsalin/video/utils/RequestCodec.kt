/*
 * Derives the AES key from the key string and draws a fresh random IV on every call, so the same
 * data encodes differently each time. Decoding needs the same key string and version, or the GCM
 * tag check fails.
 */
package com.lorsalin.video.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes a request payload for the risk query: AES-256-GCM under the SHA-256 of [key], with
 * [version] as associated data, so the server, knowing the key parts, can decode and check it.
 * The result is Base64 (no wrap) of the 12-byte IV followed by the ciphertext and tag.
 */
object RequestCodec {
    fun encode(key: String, version: String, data: String): String {
        // Kotlin's toByteArray encodes as UTF-8, and SHA-256 gives the 32 bytes that AES-256
        // needs.
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        // GCM must not reuse an IV under one key. A new random 12 bytes on each call keeps to
        // that.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secret, GCMParameterSpec(128, iv))
        cipher.updateAAD(version.toByteArray())
        // The IV comes first, so a reader takes the first 12 bytes as the IV and the rest as the
        // ciphertext followed by its 16-byte tag.
        return Base64.encodeToString(iv + cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }
}
