package com.common.data.util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Byte utilities.
 */
public class ByteUtils {
	
	/**
	 * Split byte array by a specific length.
	 * 
	 * @param bytes The bytes to split.
	 * @param n The length of each part; the last part may be shorter.
	 * @return A list of byte arrays.
	 */
	public static List split(final byte[] bytes, final int n) {
		
		// Number of parts, rounded up: 10 bytes with n = 4 gives 3 parts of 4, 4 and 2 bytes. n
		// must be positive, since n = 0 throws ArithmeticException.
		final int pages = bytes.length % n == 0 ? bytes.length / n : bytes.length / n + 1; 
		final List split = new ArrayList();
		
		for (int i = 0; i < pages; i++) {
			int index = i * n;
			List page = new ArrayList();
			
			// Stops at the end of the array, so only the last part can be shorter than n.
			for (int j = 0; j < n && index < bytes.length; j++, index++) {
				page.add(bytes[index]);
			}
			
			split.add(page);
		}
		
		List result = new ArrayList();

		for (int i = 0; i < split.size(); i++) {
			List page = (List) split.get(i);
			byte[] bs = new byte[page.size()];
			for (int j = 0; j < page.size(); j++) {
				bs[j] = (Byte) page.get(j);
			}
			result.add(i,bs);
		}
		
		return result;
	}

	/**
	 * Reads the input stream to the end and returns the bytes.
	 */
	public static byte[] readAll(final InputStream inputStream) {
		try {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			
			// On an IOException the stack trace is printed and null is returned instead of an
			// array.
			while((read = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}
			
			inputStream.close();
			baos.close();
			
			return baos.toByteArray();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
