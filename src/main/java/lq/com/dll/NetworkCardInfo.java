/*
 * JNA mirror of the native network-card list: two ints followed by sixteen fixed-size
 * name/description pairs, filled by the native call and read back through JNA.
 */
package lq.com.dll;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Mirrors the network-card list that lq_get_network_card fills in. The dll's header is not
 * available, so this layout is an assumption; the native side must use exactly the same one:
 *
 * <pre>
 * typedef struct {
 *     char szName[256];            // 网卡名称,传给 lq_lldp_start / lq_switch_network_card
 *     char szDesc[256];            // 网卡描述,显示在网卡下拉框中
 * } NetworkCard;                   // 512 bytes
 *
 * typedef struct {
 *     int nCount;                  // 网卡个数, 0..16
 *     int nFirstIndex;             // 默认网卡的下标
 *     NetworkCard networkName[16]; // 网卡列表
 * } NetworkCardInfo;               // 4 + 4 + 16 * 512 = 8200 bytes, no padding
 * </pre>
 *
 * Strings are zero-terminated, in the platform charset.
 */
public class NetworkCardInfo extends Structure {
    public int nCount;                                   //网卡个数
    public int nFirstIndex;                              //默认网卡下标
    /**
     * The array has exactly sixteen slots so JNA sizes the structure to match the native layout;
     * changing its length would shift every later byte, and slots at or beyond nCount hold nothing
     * meaningful.
     */
    public NetworkCard[] networkName = new NetworkCard[16]; //网卡列表

    /**
     * JNA lays out the memory in this order, so it must list every field exactly as declared.
     */
    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("nCount", "nFirstIndex", "networkName");
    }

    /**
     * 一块网卡,嵌在 NetworkCardInfo 中。read() 时 JNA 会自动创建数组中的元素。
     */
    public static class NetworkCard extends Structure {
        /**
         * Fixed 256-byte buffers whose text ends at the first zero byte, so a reader must stop
         * there rather than decode all 256 bytes.
         */
        public byte[] szName = new byte[256]; //网卡名称
        public byte[] szDesc = new byte[256]; //网卡描述

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("szName", "szDesc");
        }
    }
}
