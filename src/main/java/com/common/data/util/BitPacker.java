package com.common.data.util;

import java.util.List;

/**
 * Pack a list of ints into bits.
 */
public class BitPacker {
	
	/**
	 * Pack into bits, the first element becomes the highest of 7 bits.
	 * 
	 * @param source A List of ints. 
	 */
	public static int pack(List source) {
		int[] input = new int[7];
		
		// Only seven positions exist, so more than seven elements throws
		// ArrayIndexOutOfBoundsException. Missing elements stay 0, and any value other than 1
		// counts as 0.
		for (int i = 0; i < source.size(); i++) {
			if ((Integer)source.get(i) == 1) {
				input[i] = 1;
			} else {
				input[i] = 0;
			}
		}

		// Example: [1, 0, 1] packs to 1010000 in binary, which is 80.
		int result =
				  (input[0] << 6)
				| (input[1] << 5)
				| (input[2] << 4)
				| (input[3] << 3)
				| (input[4] << 2)
				| (input[5] << 1)
				| (input[6] << 0);
		
		return result;
	}
	
}
