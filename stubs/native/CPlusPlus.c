/*
 * Stand-in for libCPlusPlus, the native library that com.lh.cn.NdlhAPICreatorbase loads
 * (System.loadLibrary("CPlusPlus")) for its encrypt(String) and decrypt(String). The library is
 * absent, so this is a plain reversible cipher of its own: each byte of the text is mixed with a
 * repeating key and its position, and written as two hex digits. The lh server's stand-in
 * (stubs/server .../LhCipher.java) undoes it the same way. Built by the pom with the machine's C
 * compiler into target/native.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "lh-stand-in";

static unsigned char mix(size_t i)
{
    return (unsigned char) (KEY[i % (sizeof(KEY) - 1)] ^ (i * 31));
}

static int hexval(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* The text's UTF-8 bytes, mixed, as hex text. */
JNIEXPORT jbyteArray JNICALL Java_com_lh_cn_NdlhAPICreatorbase_encrypt(JNIEnv *env, jclass cls, jstring text)
{
    static const char DIGITS[] = "0123456789ABCDEF";
    const char *in;
    size_t n, i;
    char *out;
    jbyteArray result;

    if (text == NULL) {
        return (*env)->NewByteArray(env, 0);
    }
    in = (*env)->GetStringUTFChars(env, text, NULL);
    n = strlen(in);
    out = malloc(n * 2 + 1);
    for (i = 0; i < n; i++) {
        unsigned char b = (unsigned char) in[i] ^ mix(i);
        out[i * 2] = DIGITS[b >> 4];
        out[i * 2 + 1] = DIGITS[b & 15];
    }
    (*env)->ReleaseStringUTFChars(env, text, in);
    result = (*env)->NewByteArray(env, (jsize) (n * 2));
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) (n * 2), (const jbyte *) out);
    free(out);
    return result;
}

/* The bytes that encrypt mixed; characters that are not hex digits (line ends) are skipped. */
JNIEXPORT jbyteArray JNICALL Java_com_lh_cn_NdlhAPICreatorbase_decrypt(JNIEnv *env, jclass cls, jstring text)
{
    const char *in;
    size_t n, i, k = 0;
    int high = -1;
    unsigned char *out;
    jbyteArray result;

    if (text == NULL) {
        return (*env)->NewByteArray(env, 0);
    }
    in = (*env)->GetStringUTFChars(env, text, NULL);
    n = strlen(in);
    out = malloc(n / 2 + 1);
    for (i = 0; i < n; i++) {
        int v = hexval(in[i]);
        if (v < 0) {
            continue;
        }
        if (high < 0) {
            high = v;
        } else {
            out[k] = (unsigned char) ((high << 4) | v) ^ mix(k);
            k++;
            high = -1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, text, in);
    result = (*env)->NewByteArray(env, (jsize) k);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) k, (const jbyte *) out);
    free(out);
    return result;
}
