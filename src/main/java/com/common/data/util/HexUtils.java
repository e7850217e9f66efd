package com.common.data.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public class HexUtils {
	
	/**
	 * Hex digit string.
	 */
	private static final String DIGIT_CHARS = "0123456789ABCDEF";
	
	/**
	 * Hex digit from index.
	 * 
	 * @param c Digit in the DIGIT_CHARS string.
	 * @return The hex digit from that char.
	 */
	private static byte hexDigitValue(char c) {
		// The position in DIGIT_CHARS is the digit value, so 'A' gives 10 and 'F' gives 15;
		// fromHex uppercases its input before calling this.
		return (byte)DIGIT_CHARS.indexOf(c);
	}
	
	/**
	 * Reads the stream as UTF-8 text, ending each line with a newline.
	 */
	public static String readText(InputStream stream) {
		
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(stream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		BufferedReader buffReader = new BufferedReader(reader);
		StringBuffer buff = new StringBuffer("");
		String temp;
		try {
			// readLine strips each line terminator, so \r\n and \n both come out as a single \n,
			// and the last line gets a \n even when the stream had none.
			while ((temp = buffReader.readLine()) != null) {
				buff.append(temp).append("\n");
			}
			
			reader.close();
			stream.close();
			
		} catch (IOException e) {
			// On a read error the text gathered so far is still returned.
			e.printStackTrace();
		}
		
		return buff.toString();
	}
	
	public static String escapeUnicode(String unicodeStr) {
		StringBuilder sb = new StringBuilder(unicodeStr);
		for(int i = 0; i < unicodeStr.length() / 4; i++) {
			sb.insert(i * 4 + (i * 2), "\\u");
		}
		return sb.toString();
	}

	/**
	 * Hex starts at index 0.
	 * 
	 * @param buffer Gets converted to hex from buffer[0] -> buffer[end]
	 * @return The result hex string.
	 */
	public static String toHex(byte buffer[]) {
		StringBuilder sb = new StringBuilder("");
		
		// Null or empty input gives null, not an empty string.
		if (buffer == null || buffer.length <= 0) {
			return null;
			
		} else {
			String temp = null;

			for (int i = 0; i < buffer.length; i++) {
				// Masking with 0xFF reads the byte as unsigned, so (byte)0xA4 gives "a4" instead
				// of a sign-extended value; a single digit such as "b" gets a leading 0.
				temp = Integer.toHexString(buffer[i] & 0xFF);
				if (temp.length() < 2) {
					sb.append(0);
				}
				sb.append(temp);
			}
		}

		return sb.toString();
	}
	
	public static String toRadixString(byte buffer[], int radix) {
		// Signum 1 reads the bytes as an unsigned big-endian magnitude, so leading zero bytes
		// vanish: {0x00, 0x0F} in radix 16 gives "f".
		BigInteger bi = new BigInteger(1, buffer);
		return bi.toString(radix);
	}
	
	/**
	 * Unicode replacement.
	 */
	public static String unescapeUnicode(String unicodeStr) {
		
	    int i = 0;
	    int length = unicodeStr.length();
	    StringBuffer outBuffer = new StringBuffer(length);
	    
	    while(i < length) {
	        char aChar = unicodeStr.charAt(i++);
	        
	        if (aChar == '\\') {
	            //Read the escaped character
	            aChar = unicodeStr.charAt(i++);
	            
	            if (aChar == 'u') {
	                int value = 0;
	                
	                for (int j = 0; j < 4; j++) {
	                	
	                    aChar = unicodeStr.charAt(i++);
	                    
	                    switch (aChar) {
	                        case '0':
	                        case '1':
	                        case '2':
	                        case '3':
	                        case '4':
	                        case '5':
	                        case '6':
	                        case '7':
	                        case '8':
	                        case '9':
	                            value = (value << 4) + aChar - '0';
	                            break;
	                            
	                        case 'a':
	                        case 'b':
	                        case 'c':
	                        case 'd':
	                        case 'e':
	                        case 'f':
	                            value = (value << 4) + 10 + aChar - 'a';
	                            break;
	                        case 'A':
	                        case 'B':
	                        case 'C':
	                        case 'D':
	                        case 'E':
	                        case 'F':
	                            value = (value << 4) + 10 + aChar - 'A';
	                            break;
	                            
	                        default:
	                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
	                    }
	                }
	                
	                aChar = (char) value;
	                
	            } else {
	            	// t, r, n and f map to control characters; any other character after a
	            	// backslash is kept as is, so an escaped backslash gives one backslash.
	            	if (aChar == 't')
	            		aChar = '\t';
	            	else if (aChar == 'r')
	                    aChar = '\r';
	                else if (aChar == 'n')
	                    aChar = '\n';
	                else if (aChar == 'f')
	                    aChar = '\f';
	                

	            }
	            outBuffer.append(aChar);
	            
	        } else
	            outBuffer.append(aChar);
	    }
	    return outBuffer.toString();
	}
	
	/**
	 * A string of hex like this 0BA4A272
	 * to a byte array like this [0x0B, 0xA4, 0xA2, 0x72]
	 */
	public static byte[] fromHex(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercasing lets lowercase digits match DIGIT_CHARS.
		hexString = hexString.toUpperCase();
		// Only full pairs are read, so an odd last digit is dropped.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The first digit of each pair is the high nibble: "0B" gives 0 << 4 | 11 = 0x0B.
			d[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos+1]));
		}
		return d;
	}
}
