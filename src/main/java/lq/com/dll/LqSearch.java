/*
 * Binds lqSearch.dll through JNA; each method calls the dll export of the same name and returns
 * its int result.
 */
package lq.com.dll;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public interface LqSearch extends Library {
    LqSearch INSTANCE = Native.loadLibrary("lqSearch.dll", //dll文件名
            LqSearch.class);

    int lq_get_network_card(Pointer nc);

    int lq_lldp_start(byte[] szLocalIP, DrvTSChlWVCallBackFun callbackFun);

    int lq_switch_network_card(byte[] networkName);

    int lq_active_windows(byte[]szLocalIP);
}
