/*
 * Progress record for a downstream device being flashed; every field is a boxed type, so unset
 * values stay null rather than zero.
 */
package lq.com.entity;

/**
 * @Description:下挂设备的烧写状态
 * status: 0 初始化, 1 搜索中, 2 擦除中, 3 烧写中, 4 升级中, 5 升级完成, 其它 升级失败。
 * rate 只在状态 3、4 时设置,其余状态为 null。
 */
public class LoadPojo {
    private Integer addr;   //设备地址
    private Integer status; //状态
    /**
     * Null unless set, so unboxing it to format it throws without a null check.
     */
    private Float rate;     //进度(%)
    /**
     * retry has a setter but no getter, so it is write-only from outside the class.
     */
    private Integer retry;  //重试次数

    public LoadPojo() {
        super();
    }

    public Integer getAddr() {
        return addr;
    }

    public void setAddr(Integer addr) {
        this.addr = addr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }
}
