/*
 * Small helpers for the device protocol: a random 8-digit hex tag for requests, Chinese and
 * English texts for device error codes, and a four-bit binary rendering of one hex digit.
 */
package lq.com.utils;

import java.util.Random;

public class LjfGetStrUtil {
    /**
     * 生成8位随机十六进制字符串
     *
     */
    public static String getHex(){
        // Builds 8 characters from uppercase hex digits using a new Random on each call.
        String hexChars="0123456789ABCDEF";
        String s="";
        Random rand = new Random();//生成随机数
        int r = 0;

        for (int i=0; i<8; i++) {
            r = rand.nextInt(hexChars.length());
            s = s + hexChars.charAt(r);
        }
        return s;
    }

    /**
     * 错误信息
     *
     */
    public  static String getErrorCode(Integer code){
        String result = "";
        // Codes 1 to 10 and -1 have their own message; every other value, 0 included, is reported
        // as a timeout, and a null code throws NullPointerException.
        if(code.intValue() == 1){
            result = "等待初始化中";
        }else if (code.intValue() == 2){
            result = "内部异常";
        }else if(code.intValue() == 3){
            result = "无所请求的数据";
        }else if(code.intValue() == 4){
            result = "版本不支持";
        }else if(code.intValue() == 5){
            result = "资源不足";
        }else if(code.intValue() == 6){
            result = "参数错误";
        }else if(code.intValue() == 7){
            result = "密码错误";
        }else if(code.intValue() == 8){
            result = "没有权限";
        }else if(code.intValue() == 9){
            result = "网关被锁定";
        }else if(code.intValue() == 10){
            result = "网关正忙";
        }else if(code.intValue() == -1){
            result = "未知原因";
        }else{
            result = "超时";
        }

        return result;
    }


    public  static String getErrorCodeE(Integer code){
        String result = "";
        // Uses the same mapping as getErrorCode with English constant names, so the two must
        // change together.
        if(code.intValue() == 1){
            result = "CMD_ERR_WAIT_INIT";
        }else if (code.intValue() == 2){
            result = "CMD_ERR_NULL_POINT";
        }else if(code.intValue() == 3){
            result = "CMD_ERR_NO_DATA";
        }else if(code.intValue() == 4){
            result = "CMD_ERR_UNSUPPORT";
        }else if(code.intValue() == 5){
            result = "CMD_ERR_OUT_OF_RESOURCE";
        }else if(code.intValue() == 6){
            result = "CMD_ERR_PARAM_ERR";
        }else if(code.intValue() == 7){
            result = "CMD_ERR_PSD_ERR";
        }else if(code.intValue() == 8){
            result = "CMD_ERR_PERM_DENIED";
        }else if(code.intValue() == 9){
            result = "CMD_ERR_LOCKED";
        }else if(code.intValue() == 10){
            result = "CMD_ERR_BUSY";
        }else if(code.intValue() == -1){
            result = "Unknown Reason";
        }else{
            result = "CMD_ERR_TIMEOUT";
        }

        return result;
    }

    /**
     * Renders one hex digit as 4 bits: digits are parsed as decimal, otherwise an uppercase letter
     * A-F maps to 10-15. Bits are appended low first and then reversed, so B gives 1101 then 1011,
     * and 0 gives 0000. A decimal string such as 10 gives 1010, and values over 15 give more than
     * 4 bits.
     */
    public static String binaryValue(String paramStr) {
        StringBuffer strBuffer = new StringBuffer(6);
        int paramInt;
        try {
            paramInt = Integer.parseInt(paramStr);
        } catch (Exception e) {
            paramInt = paramStr.charAt(0) - 'A' + 10;
        }
        while (paramInt != 0) {
            strBuffer.append(paramInt % 2);
            paramInt /= 2;
        }
        while (strBuffer.length() < 4) {
            strBuffer.append(0);
        }
        return strBuffer.reverse().toString();
    }

}
