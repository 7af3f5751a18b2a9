package com.nd.he.box.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The lh server's side of the libCPlusPlus stand-in (stubs/native/CPlusPlus.c): the same reversible
 * cipher, each byte mixed with a repeating key and its position, as hex text. The lh stand-in undoes
 * the client's encrypt() with it.
 * <p>
 * {@code main} writes the example's encrypted channel config from the plain one (GB2312, as
 * NdlhAPICreatorbase reads it):
 * {@code java -cp target/test-classes com.nd.he.box.stub.LhCipher src/main/assets/ChannelConfig.xml > src/main/assets/ChannelConfigEncrypt.xml}
 */
public final class LhCipher {

    private static final String KEY = "lh-stand-in";

    private LhCipher() {
    }

    private static int mix(int i) {
        return (KEY.charAt(i % KEY.length()) ^ (i * 31)) & 0xff;
    }

    static String encrypt(byte[] plain) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < plain.length; i++) {
            hex.append(String.format("%02X", (plain[i] ^ mix(i)) & 0xff));
        }
        return hex.toString();
    }

    static byte[] decrypt(String hex) {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int high = -1;
        for (char c : hex.toCharArray()) {
            int v = Character.digit(c, 16);
            if (v < 0) {
                continue;
            }
            if (high < 0) {
                high = v;
            } else {
                plain.write(((high << 4) | v) ^ mix(plain.size()));
                high = -1;
            }
        }
        return plain.toByteArray();
    }

    /** A form field the client sent as URL-encoded encrypt(text): the text (UTF-8). */
    static String decryptText(String hex) {
        return new String(decrypt(hex), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        String plain = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        System.out.println(encrypt(plain.getBytes(Charset.forName("GB2312"))));
    }
}
