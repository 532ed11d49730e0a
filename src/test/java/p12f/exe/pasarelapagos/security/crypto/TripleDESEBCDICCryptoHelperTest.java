/*
 * Tests for the Triple DES helper, whose key is a hex string taken from the XOR of two hex
 * strings. The default mode is CBC without padding; it round-trips a 32-character text and gives
 * the same cipher bytes in Base64 and hex. ECB with PKCS5 padding handles text of any length. Keys
 * of the wrong size and XOR inputs of unequal length fail.
 */
package p12f.exe.pasarelapagos.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

class TripleDESEBCDICCryptoHelperTest {

    /**
     * Built once in the static initialiser: the XOR of two 48-hex-character (24-byte) strings,
     * hex-encoded in upper case.
     */
    private static final String KEY = new String(Hex.encode(xor())).toUpperCase();
    /**
     * 32 characters, a multiple of the 8-byte DES block, which the unpadded default mode needs.
     */
    private static final String TEXT = "5540160502029059    200812      ";
    private final TripleDESEBCDICCryptoHelper helper = new TripleDESEBCDICCryptoHelper();

    private static byte[] xor() {
        try {
            return TripleDESEBCDICCryptoHelper.doXOR("0B070E0302040208555A5347020401030001080101040F05",
                                                     "5359514F0403010C07020E04030C0105525855420707010B");
        } catch (Exception e) {
            // The static initialiser cannot throw checked exceptions, so any failure is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Test
    void cbcNoPaddingRoundTripsInBase64AndHexWithTheSameBytes() throws Exception {
        String b64 = helper.encrypt(KEY, TEXT);
        String hex = helper.encryptHEX(KEY, TEXT);
        assertEquals(TEXT, helper.decrypt(KEY, b64));
        assertEquals(TEXT, helper.decryptHEX(KEY, hex));
        // Both outputs decode to the same bytes, so the encodings differ only in how the cipher
        // text is written.
        assertArrayEquals(Base64.decode(b64), Hex.decode(hex));
    }

    @Test
    void ecbPkcs5RoundTripsAnyLength() throws Exception {
        String mode = TripleDESEBCDICCryptoHelper.CIPHER_3DES_ECB_PKCS5Padding;
        // 17 characters is not a multiple of 8, so this round trip depends on the padding.
        String text = "importe 12,50 EUR";
        assertEquals(text, helper.decrypt(KEY, mode, helper.encrypt(KEY, mode, text)));
        assertEquals(text, helper.decryptHEX(KEY, mode, helper.encryptHEX(KEY, mode, text)));
    }

    @Test
    void xorOfKeysOfDifferentLengthThrows() {
        // Inputs of 2 and 3 bytes differ in length, which doXOR rejects.
        assertThrows(Exception.class, () -> TripleDESEBCDICCryptoHelper.doXOR("0B07", "0B0700"));
    }

    @Test
    void wrongKeyLengthEndsInCryptoHelperException() {
        // Eight hex characters are 4 bytes, too short for a Triple DES key, and the failure
        // arrives as CryptoHelperException.
        assertThrows(CryptoHelperException.class, () -> helper.encrypt("0B070E03", TEXT));
        assertThrows(CryptoHelperException.class, () -> helper.decrypt("0B070E03", "AAAAAAAAAAA="));
    }
}
