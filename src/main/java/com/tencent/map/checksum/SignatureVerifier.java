/*
 * Verifies a signature string for given content. Both must pass the ChecksumTables checks and a
 * SignatureChecker test. Then the signature's two final check characters must match values derived
 * from its first 27 characters. One lazily created instance is shared.
 */
package com.tencent.map.checksum;

public final class SignatureVerifier {
    private static SignatureVerifier instance = null;

    private SignatureVerifier() {
    }

    // 长度与各字符值之和混合得到的散列值
    int computeHash(String s) {
        int length = s.length();
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += ChecksumTables.charValue(s.charAt(i));
        }
        // Addition binds tighter than XOR, so length 2 gives (256 + 2) XOR sum.
        return (length << 7) + length ^ sum;
    }

    public static synchronized SignatureVerifier getInstance() {
        if (instance == null) {
            instance = new SignatureVerifier();
        }
        return instance;
    }

    public final boolean verify(String content, String signature) {
        if (!ChecksumTables.isValidContent(content) || !ChecksumTables.isValidSignature(signature)) {
            return false;
        }
        SignatureChecker checker = new SignatureChecker(this, (byte) 0);
        if (!checker.check(content, signature)) {
            return false;
        }
        // 前 27 个字符的校验值决定第 28、29 个校验字符
        int crc32 = 0;
        for (int i = 0; i < 27; i++) {
            // Here & binds tighter than ^, so only the low byte of the shifted value is mixed with
            // the table entry.
            crc32 = ChecksumTables.CRC_TABLE[(crc32 ^ ChecksumTables.charValue(signature.charAt(i))) & 0xff] ^ (crc32 >> 8) & 0xff;
        }
        return signature.charAt(27) == ChecksumTables.ALPHABET.charAt(crc32 & 31) && signature.charAt(28) == ChecksumTables.ALPHABET.charAt((crc32 >> 5) & 31);
    }
}
