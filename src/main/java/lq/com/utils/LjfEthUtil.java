/*
 * Maps the labels NET1 to NET5 to the codes 00 to 04.
 */
package lq.com.utils;

public class LjfEthUtil {
    public static String getEthCode(String eth){
        // Matching is case-sensitive, and a null eth throws NullPointerException.
        if(eth.equals("NET1")){
            return "00";
        }else if(eth.equals("NET2")){
            return "01";
        }else if(eth.equals("NET3")){
            return "02";
        }else if(eth.equals("NET4")){
            return "03";
        }else if(eth.equals("NET5")){
            return "04";
        }else{
            // Any other label, such as net1 or NET6, gets 05.
            return "05";
        }
    }
}
