/*
 * Encodes a string as standard padded Base64. It expands each char into an 8-bit binary string,
 * joins them, and maps each 6-bit slice to one alphabet character. CleverTapTracker uses it to
 * build its request body.
 */
package app.util;

public class Base64Encoder {
    private static String BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                    + "0123456789+/";

    public static String encodeBase64(String jsonStr) {
        char ch[];
        String asciiBinVal = "", bits = "", encoded = "", padding = "";
        ch = jsonStr.toCharArray();
        for (char c : ch) {
            asciiBinVal = Integer.toBinaryString(c);
            while (asciiBinVal.length() < 8)
                asciiBinVal = "0" + asciiBinVal;
            bits = bits + asciiBinVal;
        }

        for (int i = 0; i < bits.length(); i = i + 6) {
            String group;
            try {
                group = bits.substring(i, i + 6);
            } catch (StringIndexOutOfBoundsException e) {
                // Last group is shorter than 6 bits: pad it and remember the '=' padding
                group = bits.substring(i, bits.length());
                // A leftover slice holds 2 or 4 bits, and each added "00" pair also adds one '='.
                // For "M" (01001101) the slices are 010011 ('T') and 01, padded to 010000 ('Q')
                // with "==", giving "TQ==".
                while (group.length() < 6) {
                    group += "00";
                    padding += "=";
                }
            }
            encoded += BASE64_ALPHABET.charAt(Integer.parseInt(group, 2));
        }

        return encoded + padding;
    }

}
