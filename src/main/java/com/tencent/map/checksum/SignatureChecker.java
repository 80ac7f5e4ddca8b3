/*
 * Compares only four characters of the signature with a hash of the content and never reads the
 * other 25. The signature must have at least four characters.
 */
package com.tencent.map.checksum;

/**
 * 签名与内容的对应检查：签名前 4 个字符依次是内容散列值（SignatureVerifier.computeHash）从低位起每 5 位
 * 在字母表中的字符。第二个构造参数只是调用方传入的访问标记，不参与检查。
 */
final class SignatureChecker {
    private static final int HASH_CHARS = 4;

    private final SignatureVerifier verifier;

    SignatureChecker(SignatureVerifier verifier, byte marker) {
        this.verifier = verifier;
    }

    boolean check(String content, String signature) {
        int hash = verifier.computeHash(content);
        for (int i = 0; i < HASH_CHARS; i++) {
            // Character i comes from hash bits 5i to 5i+4, so a hash ending in binary 00011 must
            // start with '3'.
            if (signature.charAt(i) != ChecksumTables.ALPHABET.charAt((hash >>> (5 * i)) & 31)) {
                return false;
            }
        }
        return true;
    }
}
