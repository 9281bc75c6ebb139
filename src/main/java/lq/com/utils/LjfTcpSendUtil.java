/*
 * Builds the name-and-version map from LjfReadUtil.readSV, sends it as JSON through
 * LjfSendHttpUtil.post to /renewsofttip, and returns the reply text unchanged; splitting on "ljf"
 * or spotting "nodata" is left to the caller.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import lq.com.entity.SoftVersionEntity;

/**
 * 获取更新说明（与 LjfSendTcpUtil 不是同一个类）。
 * POST 服务器 base/renewsofttip（base 见 LjfSendHttpUtil），请求与更新检查相同：
 * {"softName":mgrName,"softVersion":mgrVersion}（取自 softVersion.json）；
 * 应答一行文字，"ljf" 表示换行，没有说明时含 "nodata"
 */
public class LjfTcpSendUtil {

    /**
     * 获取新版本的更新说明，任何失败都返回null，不抛出异常
     */
    public static String getTip() {
        try {
            SoftVersionEntity sfe = LjfReadUtil.readSV();
            Map<String, String> map = new HashMap<String, String>();
            // When readSV returns null the map stays empty, so the body sent is "{}" with no name
            // or version.
            if (sfe != null) {
                map.put("softName", sfe.getMgrName());
                map.put("softVersion", sfe.getMgrVersion());
            }
            return LjfSendHttpUtil.post("/renewsofttip", JSON.toJSONString(map));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
