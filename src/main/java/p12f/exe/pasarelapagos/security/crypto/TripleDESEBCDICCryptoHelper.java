/*
 * Wraps the JCE DESede cipher so that text can be encrypted to, or decrypted from, Base64 or
 * uppercase hex using a key given as a hex string. Each encrypt or decrypt call builds a fresh key
 * and Cipher, so instances hold no state and calls can come in any order. Plaintext becomes EBCDIC
 * (CP500) bytes before encryption, and decrypted bytes are read back as CP500. The two-argument
 * overloads use CBC without padding and a zero IV, while the three-argument ones take a
 * transformation name; doXOR joins two hex key parts into one key.
 */
package p12f.exe.pasarelapagos.security.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;


/**
 * Encapsulates 3DES encryption and desencryption
 */
public class TripleDESEBCDICCryptoHelper   {
	
	/**
	 * With NoPadding the CP500 byte count must be a multiple of 8, or doFinal throws
	 * IllegalBlockSizeException; PKCS5Padding instead grows the output to the next multiple of 8,
	 * so 26 bytes become 32 and 32 become 40.
	 */
	public static final String CIPHER_3DES_CBC_NOPADDING = "DESede/CBC/NoPadding";
	public static final String CIPHER_3DES_ECB_PKCS5Padding = "DESede/ECB/PKCS5Padding";
	public static final String CIPHER_3DES_ECB_NOPADDING = "DESede/ECB/NoPadding";
	private static String ALGORITHM_3DES = "DESede";
	/**
	 * CP500 is a single-byte code page, so the byte length equals the character count, and the
	 * block-size rule can be checked on the String itself.
	 */
	public static final String encoding="CP500"; // EBCDIC =CP500
		
	/***
	 * Encripta usando el modo de cifrado CBC sin padding
	 * 
	 * @param passPhrase Clave/Semilla 
	 * @param str Mensaje
	 * @return String encriptado en BASE64
	 */
	public String encrypt(String passPhrase,String str)  throws CryptoHelperException{
		return encrypt(passPhrase, CIPHER_3DES_CBC_NOPADDING,str);
	}
		
	/**
	 * 
	 * @param passPhrase Semilla ó Clave para la encriptación
	 * @param str Mensaje a Encriptar
	 * @return String en BASE64 del Mensaje Encriptado
	 */
	public String encrypt(String passPhrase,String modeCipherPadding,String str)  throws CryptoHelperException{
		
		// Only the checked exceptions caught below are wrapped in CryptoHelperException; an
		// unchecked exception leaves the method unwrapped.
		try {
			byte[] seed_key = Hex.decode(passPhrase);
			SecretKeySpec keySpec = new SecretKeySpec(seed_key, ALGORITHM_3DES);
			
			Cipher ecipher = Cipher.getInstance(modeCipherPadding);						
			// Only this transformation name, in any letter case, gets the zero IV; any other name
			// is initialised with the key alone, which suits the two ECB constants. Encryption and
			// decryption must use the same name and key to round-trip.
			if (modeCipherPadding.equalsIgnoreCase(CIPHER_3DES_CBC_NOPADDING)){
				byte[] ivBytes = new byte[8];
				IvParameterSpec iv= new IvParameterSpec(ivBytes);
				ecipher.init(Cipher.ENCRYPT_MODE,keySpec,iv);	
			}else{
				ecipher.init(Cipher.ENCRYPT_MODE, keySpec);
			}			
						
					
			byte[] toEBCDIC = str.getBytes(encoding);			
			byte[] enc = ecipher.doFinal(toEBCDIC);
			return new String(Base64.encode(enc));			
		} catch (BadPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (IllegalBlockSizeException e) {
			throw new CryptoHelperException(e);
		} catch (UnsupportedEncodingException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidKeyException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new CryptoHelperException(e);
		}		
	}	
	
	
	/**
	 * Same as encrypt, but returns the ciphertext as uppercase hex with two characters per byte,
	 * so 32 cipher bytes give 64 characters.
	 */
	public String encryptHEX(String passPhrase,String str)  throws CryptoHelperException{
		return encryptHEX(passPhrase, CIPHER_3DES_CBC_NOPADDING,str);
	}		
	
	/**
	 * 
	 * @param passPhrase Semilla ó Clave para la encriptación
	 * @param str Mensaje a Encriptar
	 * @return String en Hexadecimal del Mensaje Encriptado
	 */
	public String encryptHEX(String passPhrase,String modeCipherPadding,String str)  throws CryptoHelperException{		
		try {
			byte[] seed_key = Hex.decode(passPhrase);
			SecretKeySpec keySpec = new SecretKeySpec(seed_key, ALGORITHM_3DES);
			
			Cipher ecipher = Cipher.getInstance(modeCipherPadding);						
			if (modeCipherPadding.equalsIgnoreCase(CIPHER_3DES_CBC_NOPADDING)){
				byte[] ivBytes = new byte[8];
				IvParameterSpec iv= new IvParameterSpec(ivBytes);
				ecipher.init(Cipher.ENCRYPT_MODE,keySpec,iv);	
			}else{
				ecipher.init(Cipher.ENCRYPT_MODE, keySpec);
			}			
						
					
			byte[] toEBCDIC = str.getBytes(encoding);
			
			byte[] enc = ecipher.doFinal(toEBCDIC);
			return new String(Hex.encode(enc)).toUpperCase();

		} catch (Exception ex) {
			// Unlike encrypt, this catches every Exception, unchecked ones included, prints its
			// stack trace and then wraps it.
			ex.printStackTrace();
			throw new CryptoHelperException(ex);
		}
	}
	
		
	public String decryptHEX(String passPhrase,String encryptedChain)  throws CryptoHelperException{				
		return decryptHEX(passPhrase,CIPHER_3DES_CBC_NOPADDING,encryptedChain);
	}

	/**
	 * Reverses encryptHEX: the hex text is decoded to cipher bytes, decrypted under the same IV
	 * rule and rebuilt as CP500 text. With NoPadding, any trailing spaces added before encryption
	 * remain in the result.
	 */
	public String decryptHEX(String passPhrase,String modeCipherPadding,String encryptedChain)  throws CryptoHelperException{
		try {
			byte[] seed_key = Hex.decode(passPhrase);
			SecretKeySpec keySpec = new SecretKeySpec(seed_key, ALGORITHM_3DES);
			Cipher dcipher = Cipher.getInstance(modeCipherPadding);
			if (modeCipherPadding.equalsIgnoreCase(CIPHER_3DES_CBC_NOPADDING)) {
				byte[] ivBytes = new byte[8];
				IvParameterSpec iv = new IvParameterSpec(ivBytes);
				dcipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
			} else {
				dcipher.init(Cipher.DECRYPT_MODE, keySpec);
			}			
			byte[] encData = Hex.decode(encryptedChain);
			return new String(dcipher.doFinal(encData), encoding);
		} catch (BadPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (IllegalBlockSizeException e) {
			throw new CryptoHelperException(e);
		} catch (UnsupportedEncodingException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidKeyException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new CryptoHelperException(e);
		}	
	}	

	
	/**
	 * Desencripta la cadena que viene encriptada -su encriptación es en CBC sin padding
	 * @param passPhrase
	 * @param encryptedChain Encriptado en BASE64
	 * @return String desencriptado
	 */
	public String decrypt(String passPhrase,String encryptedChain)  throws CryptoHelperException{
		return decrypt(passPhrase,CIPHER_3DES_CBC_NOPADDING,encryptedChain);
	}
				
	/**
	 * Base64 counterpart of decryptHEX; it accepts what encrypt returns, given the same key and
	 * transformation.
	 */
	public String decrypt(String passPhrase,String modeCipherPadding,String encryptedChain)  throws CryptoHelperException{
		try {
			byte[] seed_key = Hex.decode(passPhrase);
			SecretKeySpec keySpec = new SecretKeySpec(seed_key, ALGORITHM_3DES);
			Cipher dcipher = Cipher.getInstance(modeCipherPadding);						
			if (modeCipherPadding.equalsIgnoreCase(CIPHER_3DES_CBC_NOPADDING)){
				byte[] ivBytes = new byte[8];
				IvParameterSpec iv= new IvParameterSpec(ivBytes);
				dcipher.init(Cipher.DECRYPT_MODE,keySpec,iv);	
			}else{
				dcipher.init(Cipher.DECRYPT_MODE, keySpec);
			}			
			
			
			byte[] dec = Base64.decode(encryptedChain);			
			byte[] ebcdic = dcipher.doFinal(dec);			
			return new String(ebcdic,encoding);
						
		} catch (BadPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (IllegalBlockSizeException e) {
			throw new CryptoHelperException(e);
		} catch (UnsupportedEncodingException e) {					 
			throw new CryptoHelperException(e);
		} catch (IOException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoHelperException(e);
		} catch (NoSuchPaddingException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidKeyException e) {
			throw new CryptoHelperException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new CryptoHelperException(e);
		}
	}


	/**
	 * Combines two hex key parts byte by byte with XOR. The strings must be of equal length or a
	 * plain Exception is thrown, and equal hex lengths give byte arrays of equal length.
	 */
	public static byte[] doXOR(String clave1, String clave2) throws Exception{
		
		if (clave1.length()!= clave2.length()){
			throw new Exception("Las dos cadenas deben tener la misma longitud.");
		}
		
		byte[] keyBytes1 = Hex.decode(clave1);
		byte[] keyBytes2 = Hex.decode(clave2);
		int valor1;
		int valor2;
		byte[] keyBytesXOR = new byte[keyBytes1.length];
		
		for (int i=0; i < keyBytesXOR.length;i++){												
            // Bytes widen to int with sign extension, but the cast back keeps only the low 8 bits,
            // so each result byte is the bitwise XOR of the inputs; for example, 0x0F with 0xF0
            // gives 0xFF.
            valor1 = keyBytes1[i];
			valor2 = keyBytes2[i];			
			valor1 ^= valor2;
			keyBytesXOR[i] = (byte) valor1;								
		}				
		
		return keyBytesXOR;
	}
		
	
	
	/**
	 * Builds a 24-byte key by XORing two 48-digit hex parts, encrypts a 32-character sample to
	 * Base64 and to hex, decrypts, and then shows the Base64 result re-encoded as hex.
	 */
	public static void main(String[] args) {
		//CLAVE DE prueba 
		String clave1 = "0B070E0302040208555A5347020401030001080101040F05";
		String clave2 = "5359514F0403010C07020E04030C0105525855420707010B";
		String datosAEncriptar = "5540160502029059    200812      ";		
		
		// Prints the byte length of the sample in the platform default charset, which is 32 for an
		// ASCII-compatible default, a whole number of 8-byte blocks.
		System.out.println(datosAEncriptar.getBytes().length);
		
		try {						
			String clave = new String(Hex.encode(doXOR(clave1, clave2))).toUpperCase();
			
			System.out.println("Clave1 (Hex): " + clave1);
			System.out.println("Clave2 (Hex): " + clave2);			
			System.out.println("Clave  (Hex): " + clave);
			System.out.println("Trama " + "\t    : " + datosAEncriptar);
			
			
			TripleDESEBCDICCryptoHelper encrypter = new TripleDESEBCDICCryptoHelper();			
			String encriptadoBase64= encrypter.encrypt(clave, datosAEncriptar); 
						
			String encriptadoHex= encrypter.encryptHEX(clave, datosAEncriptar);
			System.out.println("\tENCRIPTAR");
			System.out.println("===========================================");
			System.out.println("encrypted (base64):" + encriptadoBase64);
			System.out.println("encrypted (hex): " + encriptadoHex);
			
			// The freshly computed hex is replaced by this literal, so decryptHEX decrypts the
			// literal while decrypt still uses the Base64 result; its 64 digits are 32 bytes, a
			// whole number of blocks.
			encriptadoHex="70F781416CB0DC5F13C61A0B96A38821ED8320216B07A23CACDB681BA555FC54";
			System.out.println("\tDESENCRIPTAR" + "\t\t\t\t\t");
			System.out.println("===========================================");
			String decryptedHEX=encrypter.decryptHEX(clave, encriptadoHex);
			String decryptedB64=encrypter.decrypt(clave, encriptadoBase64);
			System.out.println("Desenciptado (base64):" + decryptedB64);
			System.out.println("Desencriptado (hex):" + decryptedHEX);
			System.out.println("===========================================");
			
			// The key, the zero IV and the input are all fixed, so encryption is deterministic and
			// pruebaHex matches the encryptHEX output from the same run.
			String pruebaBase64=encriptadoBase64;											
			byte[] dec = Base64.decode(pruebaBase64);
			String pruebaHex = new String(Hex.encode(dec)).toUpperCase();
			System.out.println("pruebaBase64=" + pruebaBase64);
			System.out.println("pruebaHex=" + pruebaHex);
												
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
}
