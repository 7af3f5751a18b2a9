/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as hex text. The one-argument overloads use the class's built-in key.
 */
package com.nd.common.utils.data;

import NdSecret.nd.secret.util.Hex;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCoder {

	public static final String KEY_ALGORITHM = "AES";  
    public static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";//默认的加密算法  
    public static final String key = "YOUR_AES_KEY_16B";
  
	public static String decrypt(String hex) throws Exception
	{
		return decrypt(key, hex);
	}
	
	public static String decrypt(String key, String hex) throws Exception{  

        // The key string's bytes in the platform default charset become the AES key, so they must
        // come to 16, 24 or 32 bytes or init throws.
        Key k = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);  
          
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);  
        cipher.init(Cipher.DECRYPT_MODE, k);  
          
        // Plaintext bytes are decoded with the platform default charset, matching the
        // str.getBytes() call in encrypt.
        return new String(cipher.doFinal(Hex.hex2byte(hex)));
    }
    
    public static String encrypt(String str) throws Exception
    {
    	return encrypt(key, str);
    }
  
	public static String encrypt(String key, String str) throws Exception {  
        try{  
            Key k = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);  
              
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);  
            cipher.init(Cipher.ENCRYPT_MODE, k);  
              
            return Hex.byte2hex(cipher.doFinal(str.getBytes()));  
        }catch(Exception e){  
            e.printStackTrace();  
            throw e;  
        }  
    }  
}
