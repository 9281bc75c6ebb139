/*
 * Maps a native block of eight fixed 64-byte text fields describing a gateway onto a JNA
 * structure, and turns each field into a Java string. The pointer constructor wraps memory
 * supplied by the dll and reads it at once, so the byte arrays hold the gateway's data as soon as
 * construction returns. The getters then decode each array up to its first zero byte.
 */
package lq.com.dll;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class LQSGatewayInfo extends Structure {
    public byte[] szSn = new byte[64];    //网关sn
    public byte[] szPswd = new byte[64];  //网关密码
    public byte[] szIp = new byte[64];    //网关ip地址
    public byte[] szETH = new byte[64];   //网卡信息
    public byte[] szModel = new byte[64]; //网关型号
    public byte[] szSoftVer = new byte[64]; //网关版本
    public byte[] szSystemVer = new byte[64];//网关操作系统型号
    public byte[] szTime = new byte[64]; //当前网关时间


    public LQSGatewayInfo() {
    }

    /**
     * The memory at p must be at least 512 bytes long, eight fields of 64 each; read() copies it
     * into the arrays before any getter can run.
     */
    public LQSGatewayInfo(Pointer p) {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder() {
        // This list fixes the native layout: JNA places the fields in this sequence, 64 bytes
        // apart, so reordering or renaming an entry shifts every later field's offset.
        return Arrays.asList("szSn", "szPswd", "szIp", "szETH", "szModel", "szSoftVer", "szSystemVer", "szTime");
    }

    /**
     * Native.toString stops at the first zero byte, or takes all 64 bytes if there is none.
     */
    public String getSn() {
        return Native.toString(this.szSn);
    }

    public String getPswd() {
        return Native.toString(this.szPswd);
    }

    public String getIp() {
        return Native.toString(this.szIp);
    }

    public String getETH() {
        return Native.toString(this.szETH);
    }

    public String getModel() {
        return Native.toString(this.szModel);

    }

    public String getSoftVer() {
        return Native.toString(this.szSoftVer);

    }

    public String getSystemVer() {
        return Native.toString(this.szSystemVer);

    }

    public String getSzTime() {
        return Native.toString(this.szTime);

    }

    @Override
    public String toString() {
        // Prints each array as numeric byte values, not the decoded strings the getters return.
        return "LQSGatewayInfo{" +
                "szSn=" + Arrays.toString(szSn) +
                ", szPswd=" + Arrays.toString(szPswd) +
                ", szIp=" + Arrays.toString(szIp) +
                ", szETH=" + Arrays.toString(szETH) +
                ", szModel=" + Arrays.toString(szModel) +
                ", szSoftVer=" + Arrays.toString(szSoftVer) +
                ", szSystemVer=" + Arrays.toString(szSystemVer) +
                ", szTime=" + Arrays.toString(szTime) +
                '}';
    }
}
