package lq.com.dll;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Describe: dll中CallBack函数的定义
 */
public interface DrvTSChlWVCallBackFun extends Callback {
    //回调函数类型定义
    void invoke(Pointer lpChlItem);
}
