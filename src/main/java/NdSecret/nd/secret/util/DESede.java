/*
 * Encrypts and decrypts bytes or UTF-8 strings with Triple DES under one key held by the instance.
 * The constructors set the key once. Every encrypt or decrypt call then goes through doFinal,
 * which builds a new Cipher, initialises it with that key and processes the whole input in one
 * step, so no cipher state carries over between calls.
 */
package NdSecret.nd.secret.util;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding). A key of any length is spread over the 24 key bytes by repeating it,
 * so a 16-byte key gives K1 K2 K1 and an 8-byte key plain DES; a longer key is cut at 24 bytes.
 */
public class DESede {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private byte[] key;

	/**
	 * A new random key.
	 */
	public DESede() {
		try {
			// The generated key's encoded bytes are stored as they are, without the 24-byte
			// spreading that the byte-array constructor applies.
			key = KeyGenerator.getInstance(ALGORITHM).generateKey().getEncoded();
		} catch (NoSuchAlgorithmException e) {
			// DESede is a standard JCE algorithm, so its absence is treated as an environment
			// fault and rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public DESede(byte[] key) {
		if (key == null || key.length == 0)
			throw new IllegalArgumentException("empty key");
		// Example: a 5-byte key k0..k4 fills the 24 slots as k0 k1 k2 k3 k4 k0 k1 and so on, so
		// slot 23 gets k[23 % 5] = k3.
		this.key = new byte[24];
		for (int i = 0; i < 24; i++)
			this.key[i] = key[i % key.length];
	}

	public DESede(String key) {
		// A null string throws NullPointerException here, before the empty check runs. An empty
		// string becomes an empty array and is rejected as an empty key.
		this(key.getBytes(UTF8));
	}

	public byte[] getKey() {
		// Returns the internal array itself, so a caller who changes it also changes the key that
		// later calls use.
		return key;
	}

	public byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {
		return doFinal(Cipher.DECRYPT_MODE, data);
	}

	public byte[] encryptStr(String str) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {
		return encrypt(str.getBytes(UTF8));
	}

	public String decryptStr(byte[] data) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {
		// Decrypted bytes are read as UTF-8, so output from encryptStr comes back as the original
		// string.
		return new String(decrypt(data), UTF8);
	}

	private byte[] doFinal(int mode, byte[] data) throws InvalidKeyException, NoSuchPaddingException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
		// Because each call creates its own Cipher, calls on one instance share only the key
		// array.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, ALGORITHM));
		return cipher.doFinal(data);
	}
}
