/*
 * Pads hex text for protocol fields: getIdStr and getHlStr left-pad to 8 digits and pass the
 * result to LjfIDTransFormUtil.getIDStr, while getCountStr pads to 4 and returns it unchanged.
 */
package lq.com.utils;

public class LjfHlIdUtil {
    public static String getIdStr(Integer sl){
        // For 2 the padded text is 00000002; a negative number already has 8 digits from
        // toHexString, so it gets no padding.
        String s = Integer.toHexString(sl);
        StringBuilder sb = new StringBuilder();
        if (s.length() != 8) {
            int le = 8 - s.length();
            int i = 0;
            while (i < le) {
                sb.append(0);
                i++;
            }
        }
        sb.append(s);
        return LjfIDTransFormUtil.getIDStr(sb.toString());
    }

    public static String getCountStr(Integer sl){
        String s = Integer.toHexString(sl);
        StringBuilder sb = new StringBuilder();

        // 300 gives 012c; text longer than 4 digits is kept whole.
        if (s.length() != 4) {
            int le = 4 - s.length();
            int i = 0;
            while (i < le) {
                sb.append(0);
                i++;
            }
        }
        sb.append(s);
        return sb.toString();
    }

    public static String getHlStr(String hl){
        StringBuilder sb = new StringBuilder();
        if (hl.length() != 8) {
            int le = 8 - hl.length();
            int i = 0;
            while (i < le) {
                sb.append(0);
                i++;
            }
        }
        sb.append(hl);
        return LjfIDTransFormUtil.getIDStr(sb.toString());
    }
}
