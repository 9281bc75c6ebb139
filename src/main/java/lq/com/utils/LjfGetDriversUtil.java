/*
 * Forwards a gateway reply to the update server and turns the one-line answer into a driver URL or
 * "no".
 */
package lq.com.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 获取驱动下载地址。
 * 把网关对 101a（驱动名称）的JSON应答原样 POST 到服务器 base/driver（base 见 LjfSendHttpUtil），
 * 应答一行：驱动包的完整下载地址（交给 LjfSendHttpUtil.downLoadBin），无需下发时为 "no"
 */
public class LjfGetDriversUtil {

    /**
     * 返回下载地址或 "no"；连接失败抛出异常（调用方提示“获取驱动失败”）
     */
    public static String getDriver(JSONObject jsonObject) throws IOException {
        String temp = LjfSendHttpUtil.post("/driver", jsonObject.toJSONString()).trim();
        // The reply has been trimmed, so a body made only of whitespace also maps to "no".
        if ("".equals(temp)) {
            return "no";
        }
        return temp;
    }
}
