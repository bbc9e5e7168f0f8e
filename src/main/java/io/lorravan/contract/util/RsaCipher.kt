package io.lorravan.contract.util

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

/** RSA decryption of route data with a PKCS#8 private key given as Base64 text. */
object RsaCipher {

    @JvmStatic
    fun loadPrivateKey(base64Key: String): PrivateKey =
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64Util.decode(base64Key)))

    @JvmStatic
    fun decrypt(key: PrivateKey, data: ByteArray): String =
        String(Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }.doFinal(data), Charsets.UTF_8)
}
