/*
 * Stand-in for the native library that decrypts the app's encrypted shader assets. The native
 * code is not available here and this stand-in decodes nothing: it returns no bytes.
 */
package com.danchun.byte_encrypt;

public class NativeLib {

    public static byte[] decrypt(byte[] data) {
        return new byte[0];
    }
}
