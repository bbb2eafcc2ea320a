package app.util;

public class Base64Encoder {
    private static String BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                    + "0123456789+/";

    public static String encodeBase64(String jsonStr) {
        char ch[];
        String asciiBinVal = "", x = "", ans = "", padding = "";
        ch = jsonStr.toCharArray();
        for (char c : ch) {
            asciiBinVal = Integer.toBinaryString(c);
            while (asciiBinVal.length() < 8)
                asciiBinVal = "0" + asciiBinVal;
            x = x + asciiBinVal;
        }

        for (int i = 0; i < x.length(); i = i + 6) {
            String temp;
            try {
                temp = x.substring(i, i + 6);
            } catch (StringIndexOutOfBoundsException e) {
                // Last group is shorter than 6 bits: pad it and remember the '=' padding
                temp = x.substring(i, x.length());
                while (temp.length() < 6) {
                    temp += "00";
                    padding += "=";
                }
            }
            ans += BASE64_ALPHABET.charAt(Integer.parseInt(temp, 2));
        }

        return ans + padding;
    }

}
