/*
 * Shared lookup data and format checks for the signature code: a CRC table built once when the
 * class loads, the signature alphabet, and validators for content and signature strings.
 * Everything is static and package-private, and the private constructor prevents instances.
 */
package com.tencent.map.checksum;

/**
 * SignatureVerifier 用到的表和格式检查：CRC-32 表（256 项）、32 个字符的签名字母表、字符值。
 */
final class ChecksumTables {
    // 签名字母表：数字和大写字母，去掉易混的 I、L、O、U
    static final String ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

    // CRC-32（反射多项式 0xEDB88320）按字节的查表
    static final int[] CRC_TABLE = new int[256];

    static final int SIGNATURE_LENGTH = 29;
    static final int MAX_CONTENT_LENGTH = 128;

    static {
        // Each entry is the CRC of one byte value, built in eight shift steps that xor in the
        // polynomial whenever the bit shifted out is 1; entry 0 stays 0.
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    private ChecksumTables() {
    }

    // 可打印 ASCII 字符的值为其编码，其它字符为 -1
    static int charValue(char c) {
        // Returns the char's own code, so a space gives 32 and a tilde gives 126, while tab,
        // newline and anything beyond ASCII give -1.
        return c >= 0x20 && c <= 0x7e ? c : -1;
    }

    // 内容：1 到 128 个可打印 ASCII 字符
    static boolean isValidContent(String content) {
        if (content == null || content.length() == 0 || content.length() > MAX_CONTENT_LENGTH) {
            return false;
        }
        for (int i = 0; i < content.length(); i++) {
            if (charValue(content.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    // 签名：恰好 29 个字母表中的字符
    static boolean isValidSignature(String signature) {
        if (signature == null || signature.length() != SIGNATURE_LENGTH) {
            return false;
        }
        for (int i = 0; i < signature.length(); i++) {
            // The match is case-sensitive, and lowercase letters are not in the alphabet, so they
            // fail.
            if (ALPHABET.indexOf(signature.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }
}
