/*
 * Turns a serial port name such as COM12 into its number or a lowercase hex code, here 0c;
 * non-numeric remainders throw NumberFormatException.
 */
package lq.com.utils;

public class LjfGetSePortUtil {
    public static String transPortCode(String port){
        Integer com = Integer.parseInt(port.replace("COM","").trim());
        String s = Integer.toHexString(com);
        if (s.length() != 2) {
            s = 0 + s;
        }
        return s;
    }

    public static Integer transPortCodeInt(String port){
        return Integer.parseInt(port.replace("COM","").trim());
    }
}
