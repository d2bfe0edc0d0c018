/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, turning the key and IV strings
 * into UTF-8 bytes. getCipher returns null on key, algorithm, padding or IV errors, and decrypt
 * then returns null. Bad padding or a wrong block size during doFinal reaches the caller as an
 * exception.
 */
package com.talnodex.lib_base.utils

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCrypt {
    private fun getCipher(mode: Int, key: ByteArray, iv: ByteArray): Cipher? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key's byte length picks the AES size, so a 16-character ASCII key gives AES-128.
            // A length other than 16, 24 or 32 bytes fails init and yields null.
            val secretKeySpec = SecretKeySpec(key, "AES")
            // CBC needs a 16-byte IV, and any other length is caught below as
            // InvalidAlgorithmParameterException.
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(mode, secretKeySpec, ivParameterSpec)
            cipher
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            null
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decrypt(input: String, key: String, iv: String): String? {
        val cipher: Cipher? = getCipher(Cipher.DECRYPT_MODE, key.toByteArray(), iv.toByteArray())
        // The input is Base64-decoded first, and the plaintext bytes are read back as UTF-8.
        val decrypted: ByteArray? = cipher?.doFinal(Base64.decode(input.toByteArray() , Base64.DEFAULT))
        return decrypted?.let { String(it) }
    }
}
