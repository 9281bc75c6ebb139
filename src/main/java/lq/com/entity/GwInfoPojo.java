/*
 * Holds a gateway model name with lists of its network ports and serial ports. The constructor and
 * setters keep the given lists themselves, and the getters return those same lists, so a change
 * made through either side shows in the other.
 */
package lq.com.entity;

import java.util.List;

/**
 * @Description:网关的接口信息
 */
public class GwInfoPojo {
    private String model;        //网关型号
    private List<String> network;       //包含的所有网口
    private List<String> uart;       //包含的所有串口

    public GwInfoPojo() {
        super();
    }

    public GwInfoPojo(String model, List<String> network, List<String> uart) {
        this.model = model;
        this.network = network;
        this.uart = uart;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<String> getNetwork() {
        return network;
    }

    public void setNetwork(List<String> network) {
        this.network = network;
    }

    public List<String> getUart() {
        return uart;
    }

    public void setUart(List<String> uart) {
        this.uart = uart;
    }

    @Override
    public String toString() {
        // Lists are printed through their own toString, and a null list prints as null.
        return "GwInfoPojo{" +
                "model='" + model + '\'' +
                ", network=" + network +
                ", uart=" + uart +
                '}';
    }
}
