/*
 * Checks that SignatureVerifier.verify refuses signatures of the wrong length and empty or null
 * content. It also builds a 29-character signature in the expected layout and checks that it is
 * still refused when a check character is off or the content differs.
 */
package com.tencent.map.checksum;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SignatureVerifierTest {

	private final SignatureVerifier verifier = SignatureVerifier.getInstance();

	@Test
	public void refusesMalformedSignaturesAndContent() {
		assertFalse(verifier.verify("com.example.app", "0123"));
		assertFalse(verifier.verify("com.example.app", "0123456789ABCDEFGHIJKLMNOPQRS"));
		assertFalse(verifier.verify("", "00000000000000000000000000000"));
		assertFalse(verifier.verify(null, "00000000000000000000000000000"));
	}

	@Test
	public void refusesWellFormedSignatureWithWrongHashOrCheckCharacter() {
		String content = "com.example.app";
		int hash = verifier.computeHash(content);
		StringBuilder sig = new StringBuilder();
		// The first four characters carry the content's hash, five bits each, lowest bits first;
		// characters 5 to 27 are padding.
		for (int i = 0; i < 4; i++) {
			sig.append(ChecksumTables.ALPHABET.charAt((hash >>> (5 * i)) & 31));
		}
		while (sig.length() < 27) sig.append('7');
		// The check value over the first 27 characters, from which the last two characters are
		// taken, five bits each.
		int crc = 0;
		for (int i = 0; i < 27; i++) {
			crc = ChecksumTables.CRC_TABLE[(crc ^ ChecksumTables.charValue(sig.charAt(i))) & 0xff] ^ (crc >> 8) & 0xff;
		}
		// the 28th character is one off what the check needs
		sig.append(ChecksumTables.ALPHABET.charAt((crc + 1) & 31)).append(ChecksumTables.ALPHABET.charAt((crc >> 5) & 31));
		assertFalse(verifier.verify(content, sig.toString()));
		// a different content no longer matches the hash characters
		assertFalse(verifier.verify("com.example.other", sig.toString()));
	}
}
