package com.lh.cn.net.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密工具。
 */
public class CipherUtil
{
    /**
     * 默认的DES加密解密密钥。
     */
    public static String DES_KEY = "CHANGEME";
    
    /**
     * 编码Base64，采用UTF-8编码
     * 
     * @param input 需要编码的字符串。
     * @return 编码后的字符串。
     */
    public static String encodeBase64(String input)
    {
        return encodeBase64(input, "UTF-8");
    }
    
    /**
     * 编码Base64，采用指定编码
     * 
     * @param input 需要编码的字符串。
     * @param charsetName 字符编码。
     * @return 编码后的字符串。
     */
    public static String encodeBase64(String input, String charsetName)
    {
        String output = null;
        try
        {
            byte[] data = input.getBytes(charsetName);
            output = new String(Base64.encode(data));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return output;
    }
    
    /**
     * 解码Base64，采用UTF-8编码
     * 
     * @param input 已编码的字符串。
     * @return 解码后的字符串。
     */
    public static String decodeBase64(String input)
    {
        return decodeBase64(input, "UTF-8");
    }
    
    /**
     * 解码Base64，采用指定编码
     * 
     * @param input 已编码的字符串。
     * @param charsetName 字符编码。
     * @return 解码后的字符串。
     */
    public static String decodeBase64(String input, String charsetName)
    {
        String output = null;
        byte[] output2 = Base64.decode(input);
        try
        {
            output = new String(output2, charsetName);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return output;
    }
    
    /**
     * DES解密
     * 
     * @param cipherText 密文
     * @param key 密钥
     * @return 返回明文。
     */
    public static String desDecrypt(String cipherText, String key)
    {
        return desDecrypt(cipherText, key, Charset.forName("UTF-8"));
    }
    
    /**
     * DES解密
     * 
     * @param cipherText 密文
     * @param key 密钥
     * @param charset 字符集
     * @return 返回明文。
     */
    public static String desDecrypt(String cipherText, String key, Charset charset)
    {
        return desDecrypt(cipherText, key, charset, "");
    }
    
    /**
     * DES解密
     * 
     * @param cipherText 密文
     * @param key 密钥
     * @param charset 字符集
     * @param defaultValue 默认值
     * @return 解密成功返回明文；否则返回defaultValue。
     */
    public static String desDecrypt(String cipherText, String key, Charset charset, String defaultValue)
    {
        String value;
        try
        {
            value = desDecrypt(cipherText, key, charset, defaultValue, false);
        }
        catch (Exception e)
        {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * DES解密
     * 
     * @param cipherText 密文
     * @param key 密钥
     * @param charset 字符集
     * @param defaultValue 默认值
     * @param ifThrow 如果发生异常，是否需要抛出。
     * @return 解密成功返回明文；否则根据ifThrow抛出异常或返回defaultValue。
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String desDecrypt(String cipherText, String key, Charset charset, String defaultValue, boolean ifThrow)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        try
        {
            String value = "";
            byte[] rawKey = key.getBytes(charset);
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey _key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 初始化解密模式和密钥
            IvParameterSpec iv = new IvParameterSpec(rawKey);
            cipher.init(Cipher.DECRYPT_MODE, _key, iv);
            cipherText = new String(cipher.doFinal(ConvertUtil.toByteFromHexString(cipherText)), charset.name());
            value = cipherText;
            return value;
        }
        catch (InvalidKeyException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (NoSuchAlgorithmException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (InvalidKeySpecException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (NoSuchPaddingException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (InvalidAlgorithmParameterException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (IllegalBlockSizeException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (BadPaddingException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        return defaultValue;
    }
    
    /**
     * DES加密
     * 
     * @param text 明文
     * @param key 密钥
     * @return 返回密文。
     */
    public static String desEncrypt(String text, String key)
    {
        return desEncrypt(text, key, Charset.forName("UTF-8"));
    }
    
    /**
     * DES加密
     * 
     * @param text 明文
     * @param key 密钥
     * @param charset 字符集
     * @return 返回密文。
     */
    public static String desEncrypt(String text, String key, Charset charset)
    {
        return desEncrypt(text, key, charset, "");
    }
    
    /**
     * DES加密
     * 
     * @param text 明文
     * @param key 密钥
     * @param charset 字符集
     * @param defaultValue 默认值
     * @return 加密成功返回密文；否则返回defaultValue。
     */
    public static String desEncrypt(String text, String key, Charset charset, String defaultValue)
    {
        String value;
        try
        {
            value = desEncrypt(text, key, charset, defaultValue, false);
        }
        catch (Exception e)
        {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * DES加密
     * 
     * @param text 明文
     * @param key 密钥
     * @param charset 字符集
     * @param defaultValue 默认值
     * @param ifThrow 如果发生异常，是否需要抛出。
     * @return 加密成功返回密文；否则根据ifThrow抛出异常或返回defaultValue。
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String desEncrypt(String text, String key, Charset charset, String defaultValue,
            boolean ifThrow)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException
    {
        try
        {
            byte[] rawKey = key.getBytes(charset);
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey _key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 初始化加密模式和密钥
            IvParameterSpec iv = new IvParameterSpec(rawKey);
            cipher.init(Cipher.ENCRYPT_MODE, _key, iv);
            byte[] cipherText = cipher.doFinal(text.getBytes(charset));
            String value = ConvertUtil.toHexString(cipherText);
            return value;
        }
        catch (InvalidKeyException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (NoSuchAlgorithmException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (InvalidKeySpecException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (NoSuchPaddingException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (InvalidAlgorithmParameterException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (IllegalBlockSizeException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (BadPaddingException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        return defaultValue;
    }
    
    /**
     * MD5 密码Hash， 以GB2312编码。
     * 
     * @param source 源字符串
     */
    public static String md5EncryptFromPassword(String source)
    {
        return md5EncryptFromPassword(source, Charset.forName("GB2312"));
    }
    
    /**
     * MD5 密码Hash。
     * 
     * @param source 源字符串
     * @param charset 字符集
     */
    public static String md5EncryptFromPassword(String source, Charset charset)
    {
        String s = "";
        try
        {
            byte[] a = source.getBytes(charset);
            // 密码后追加盐值再计算MD5
            byte[] b = new byte[] { 0, 0, 0, 0 };
            byte[] b2 = "SALT_PLACEHOLDER".getBytes(charset);
            byte[] p = new byte[a.length + b.length + b2.length];
            System.arraycopy(a, 0, p, 0, a.length);
            System.arraycopy(b, 0, p, a.length, b.length);
            System.arraycopy(b2, 0, p, a.length + b.length, b2.length);
            s = md5Encrypt(p, "", false);
        }
        catch (Exception e)
        {
        }
        return s;
    }
    
    /**
     * MD5 加密
     * 
     * @param source 源字符串
     */
    public static String md5Encrypt(String source)
    {
        return md5Encrypt(source, Charset.forName("UTF-8"));
    }
    
    /**
     * MD5 加密
     * 
     * @param source 源字符串
     * @param charset 字符集
     */
    public static String md5Encrypt(String source, Charset charset)
    {
        return md5Encrypt(source, charset, "");
    }
    
    /**
     * MD5 加密
     * 
     * @param source 源字符串
     * @param charset 字符集
     * @param defaultValue 默认值
     */
    public static String md5Encrypt(String source, Charset charset, String defaultValue)
    {
        String value;
        try
        {
            value = md5Encrypt(source, charset, defaultValue, false);
        }
        catch (Exception e)
        {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * MD5 加密
     * 
     * @param source 源字符串
     * @param charset 字符集
     * @param defaultValue 默认值
     * @param ifThrow 如果发生异常，是否需要抛出。
     * @return 返回密文。
     */
    public static String md5Encrypt(String source, Charset charset, String defaultValue, boolean ifThrow)
            throws NoSuchAlgorithmException, Exception
    {
        try
        {
            return md5Encrypt(source.getBytes(charset), defaultValue, ifThrow);
        }
        catch (NoSuchAlgorithmException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (Exception ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        return defaultValue;
    }
    
    /**
     * MD5 加密
     * 
     * @param source 源字符串
     * @param defaultValue 默认值
     * @param ifThrow 如果发生异常，是否需要抛出。
     * @return 返回密文。
     * @throws NoSuchAlgorithmException
     * @throws Exception
     */
    private static String md5Encrypt(byte[] source, String defaultValue, boolean ifThrow) throws NoSuchAlgorithmException,
            Exception
    {
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(source);
            return ConvertUtil.toHexString(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        catch (Exception ex)
        {
            if (ifThrow)
            {
                throw ex;
            }
        }
        return defaultValue;
    }
}
