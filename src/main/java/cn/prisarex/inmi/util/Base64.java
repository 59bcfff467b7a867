/*
 * Encodes bytes to standard Base64 text and decodes it back, using a 64-character alphabet and a
 * 128-entry reverse table, both built once in the static initializer. Every encoding path ends in
 * encodeRangeToChars, which packs each three bytes into four characters and pads the last group
 * with '='. encodeChunked slices the input into lines and encodes each slice with that method.
 * Every decoding path ends in decodeCharRange, which needs a length divisible by four, drops
 * trailing '=' and reverses the packing. The string helpers convert through the platform default
 * charset.
 */
package cn.prisarex.inmi.util;

public class Base64 {
	
	public static String encodeString(String string) {
		// String.getBytes() with no argument uses the platform default charset, so decodeString
		// must run under the same charset to round-trip.
		return new String(encodeToChars(string.getBytes()));
	}
	
    private static final String lineSeparator = System.getProperty("line.separator");

    public static String encodeWithLineBreaks(byte[] data) {
        return encodeChunked(data, 0, data.length, 76, Base64.lineSeparator);
    }

    public static String encodeChunked(byte[] array, int start, int length, int maxWidth, String lineDelim) {
        // This is the number of input bytes per line, since every 3 bytes become 4 characters: a
        // 76-character line holds 57 bytes. A maxWidth below 2 gives zero and is rejected.
        int div = (maxWidth * 3) / 4;
        if (div <= 0) {
            throw new IllegalArgumentException();
        }
        // The line count is rounded up: 100 bytes at 57 per line gives (100 + 56) / 57 = 2 lines,
        // of 57 and 43 bytes. Zero length gives zero lines and an empty string.
        int size = (length + (div - 1)) / div;
        int position = 0;
        int count = ((length + 2) / 3) * 4;
        int lineCount = size * lineDelim.length();
        StringBuilder sb = new StringBuilder(count + lineCount);
        for (int j = 0; j < size; j++) {
            int range;
            if (length - position > div) {
                range = div;
            } else {
                range = length - position;
            }
            sb.append(encodeRangeToChars(array, start + position, range));
            // The delimiter follows every line, including the last one.
            sb.append(lineDelim);
            position += range;
        }
        return sb.toString();
    }

    private static final char[] base64Alphabet = new char[64];

    static {
        int index = 0;
        // The alphabet is filled with uppercase letters, then lowercase letters, then digits, then
        // '+' and '/', so index i holds the character for the 6-bit value i.
        for (int lcv = 65; lcv <= 90; lcv = (char) (lcv + 1)) {
            Base64.base64Alphabet[index] = (char) lcv;
            index++;
        }
        for (int lcv = 97; lcv <= 122; lcv = (char) (lcv + 1)) {
            Base64.base64Alphabet[index] = (char) lcv;
            index++;
        }
        for (int lcv = 48; lcv <= 57; lcv = (char) (lcv + 1)) {
            Base64.base64Alphabet[index] = (char) lcv;
            index++;
        }

        Base64.base64Alphabet[index] = '+';
        Base64.base64Alphabet[index + 1] = '/';

        // reverse lookup: -1 marks characters outside the alphabet
        decodeTable = new byte[128];
        for (int lcv = 0; lcv < Base64.decodeTable.length; lcv++) {
            Base64.decodeTable[lcv] = -1;
        }
        // Each alphabet character maps back to its 6-bit value. The table covers only char codes
        // below 128, which is why decoding rejects higher codes first.
        for (int lcv = 0; lcv < 64; lcv++) {
            Base64.decodeTable[Base64.base64Alphabet[lcv]] = (byte) lcv;
        }
    }

    public static char[] encodeToChars(byte[] data) {
        return encodeRangeToChars(data, 0, data.length);
    }

    public static char[] encodeLengthToChars(byte[] data, int length) {
        return encodeRangeToChars(data, 0, length);
    }

    public static char[] encodeRangeToChars(byte[] data, int start, int length) {
        // The output is always a whole number of 4-char groups, and charCount is how many slots
        // carry data. For example, 4 bytes give 8 slots and charCount (16 + 2) / 3 = 6, so the
        // result ends in '=='.
        char[] returnCharArray = new char[((length + 2) / 3) * 4];
        int index = start;
        int end = start + length;
        int charCount = (4 * length + 2) / 3;
        int i = 0;
        while (index < end) {
            // Masking with 0xff turns signed bytes into 0–255. Bytes past the end of the range are
            // read as zero so that the last group can still be split.
            int byte1 = data[index++] & 0xff;
            int byte2;
            if (index < end) {
                byte2 = data[index++] & 0xff;
            } else {
                byte2 = 0;
            }
            int byte3;
            if (index < end) {
                byte3 = data[index++] & 0xff;
            } else {
                byte3 = 0;
            }
            // The 24 bits of the three bytes are cut into four 6-bit alphabet indices, high bits
            // first.
            int char1 = byte1 >>> 2;
            int char2 = ((byte1 & 0x03) << 4) | (byte2 >>> 4);
            int char3 = ((byte2 & 0x0f) << 2) | (byte3 >>> 6);
            int char4 = byte3 & 0x3f;

            returnCharArray[i++] = Base64.base64Alphabet[char1];
            returnCharArray[i++] = Base64.base64Alphabet[char2];
            // Slots beyond charCount become '=' padding: one '=' after a final 2-byte group, two
            // after a final 1-byte group.
            if (i < charCount) {
                returnCharArray[i++] = Base64.base64Alphabet[char3];
            } else {
                returnCharArray[i++] = '=';
            }
            if (i < charCount) {
                returnCharArray[i++] = Base64.base64Alphabet[char4];
            } else {
                returnCharArray[i++] = '=';
            }
        }
        return returnCharArray;
    }

    private Base64() {
    }

    private static final byte[] decodeTable;

    public static String decodeString(String s) {
        return new String(decodeToBytes(s));
    }

    /**
     * Spaces, tabs, CR and LF are dropped anywhere, such as the line breaks written by
     * encodeChunked. The dropping happens before the length check, so only the remaining
     * characters must come in multiples of four.
     */
    public static byte[] decodeIgnoringWhitespace(String s) {
        char[] sArray = new char[s.length()];
        int sIndex = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                sArray[sIndex++] = c;
            }
        }
        return decodeCharRange(sArray, 0, sIndex);
    }

    public static byte[] decodeToBytes(String s) {
        return decodeChars(s.toCharArray());
    }

    public static byte[] decodeChars(char[] c) {
        return decodeCharRange(c, 0, c.length);
    }

    public static byte[] decodeCharRange(char[] c, int start, int length) {
        // The input must be whole 4-char groups with padding included; any other length is
        // rejected here.
        if (length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        int end = start + length;
        // Trailing '=' are stripped so that outLength counts only data characters. For example, 8
        // chars ending in '==' leave 6, giving 6 * 3 / 4 = 4 bytes.
        while (end > start && c[end - 1] == '=') {
            end--;
        }
        int outLength = ((end - start) * 3) / 4;
        byte[] out = new byte[outLength];

        int pos = start;
        int newPos = 0;
        while (pos < end) {
            int byte1;
            char byte2;
            char byte3;
            char byte4;

            byte1 = c[pos++];
            byte2 = c[pos++];
            // A short final group is completed with 'A', which decodes to 0, so the bit math below
            // needs no special case.
            if (pos < end) {
                byte3 = c[pos++];
            } else {
                byte3 = 'A';
            }
            if (pos < end) {
                byte4 = c[pos++];
            } else {
                byte4 = 'A';
            }

            // This check comes before the table lookup because decodeTable has only 128 entries.
            // Any other code outside the alphabet then maps to -1.
            if (byte1 > 127 || byte2 > 127 || byte3 > 127 || byte4 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int d1 = Base64.decodeTable[byte1];
            int d2 = Base64.decodeTable[byte2];
            int d3 = Base64.decodeTable[byte3];
            int d4 = Base64.decodeTable[byte4];
            if (d1 < 0 || d2 < 0 || d3 < 0 || d4 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            int pos1 = (d1 << 2) | (d2 >>> 4);
            int pos2 = ((d2 & 0xf) << 4) | (d3 >>> 2);
            int pos3 = ((d3 & 0x3) << 6) | d4;
            out[newPos++] = (byte) pos1;
            // Writing stops once outLength bytes exist, so the zero bits from padded slots never
            // reach the output.
            if (newPos < outLength) {
                out[newPos++] = (byte) pos2;
            }
            if (newPos < outLength) {
                out[newPos++] = (byte) pos3;
            }
        } 
        return out;
    }
}
