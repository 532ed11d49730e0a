/*
 * Runs a standalone 3DES round trip. A hex key and an eight-byte IV of zeros set up a
 * DESede/CBC/NoPadding cipher, which encrypts a space-padded sample after converting it to EBCDIC
 * (CP500) bytes. The ciphertext is printed as uppercase hex and as Base64. The same cipher object
 * is then re-initialised for decryption, and the hex text is decoded, decrypted and read back as
 * CP500.
 */
package p12f.exe.pasarelapagos.security.crypto;

import com.ejie.r01f.util.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class Prueba {
	
	/**
	 * NoPadding means doFinal only accepts input whose length is a multiple of the 8-byte DES
	 * block.
	 */
	private static final String CIPHER_3DES = "DESede/CBC/NoPadding";
	private static String ALGORITHM_3DES = "DESede";
	

	public static void main(String argv[]) throws Exception {
		/**
		 * Proporcionamos un vector de Inicialización para realizar los cifrados CBC. 
		 */
		byte[] ivBytes = new byte[8];
		IvParameterSpec iv= new IvParameterSpec(ivBytes);
		
		/**
		 * Proporcionamos una semilla como clave de encriptación
		 */
		String clave = "5C5859420F080306F080306F080306700000000000000000";
		// 48 hex digits decode to 24 bytes, the size of a three-key DESede key.
		byte[] seed_key = Hex.decode(clave);
		SecretKeySpec keySpec = new SecretKeySpec(seed_key, ALGORITHM_3DES);
		
		/**
		 * Obtenemos el objeto cipher
		 */
		Cipher nCipher = Cipher.getInstance(CIPHER_3DES);
		/**
		 * Inicializamos el objeto cipher en modo Encriptación
		 */
		nCipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
		
		/**
		 * Cadena de prueba a encriptar
		 */
		String plaintxt="5540160500035358    201005";
		
		// The 26 characters of the sample do not fill whole 8-byte blocks, so this padded length
		// must be a multiple of 8; the printed size shows what the call produced.
		plaintxt = StringUtils.rPadWithChar(plaintxt,' ',32);
		
		System.out.println("\nPlain Text:" + plaintxt + " [Size:" + plaintxt.length() + "]");
		
		/**
		 * Convertimos a EBCDIC
		 */
		byte[] cipherbyte = nCipher.doFinal(plaintxt.getBytes("CP500"));
		
		/** 
		 * Obtenemos ENCRIPTADO en BASE64
		 */
		String encodeTxtBASE64 = new String(Base64.encode(cipherbyte));
		
		System.out.println("ENCRIPTACION  TRIPLE DES : (PADDING)" + CIPHER_3DES);
		System.out.println("========================================================");
		System.out.println("Cipherbyte Size=" + cipherbyte.length + "(bytes)");
		
		/** 
		 * Obtenemos ENCRIPTADO en HEXADECIMAL
		 */
		String encodeTxtHEX = new String(Hex.encode(cipherbyte)).toUpperCase();

		System.out.println("Encrypt (Hex) :" + encodeTxtHEX );
		System.out.println("Encrypt (Base64):" + encodeTxtBASE64);
	
		System.out.println("DESENCRIPTACION  TRIPLEDES : (PADDING) " + CIPHER_3DES) ;
		System.out.println("============================================================");
		
		// Decryption uses the same key and zero IV as encryption, which is what lets it undo the
		// encryption; the hex round trip yields exactly the bytes of cipherbyte.
		nCipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
		System.out.println("Cadena a Desencriptar (HEX):" + encodeTxtHEX);
		byte[] encData = Hex.decode(encodeTxtHEX);		
		/** 
		 * Obtenemos DESENCRIPTADO
		 */
		String decryptedtxt = new String(nCipher.doFinal(encData),"CP500"); 
		
		System.out.println("Cadena Desencriptada="+decryptedtxt);
	}

}
