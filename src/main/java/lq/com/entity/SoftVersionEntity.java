/*
 * Stores name and version strings for three pieces of software, config, client and mgr, as three
 * pairs of fields. It implements Serializable with no explicit serialVersionUID, so the JVM
 * derives one from the class shape. Adding, removing or renaming a field changes that id, and
 * instances serialized before the change then fail to deserialize.
 */
package lq.com.entity;

import java.io.Serializable;

/**
 * Describe:固件名称
 */
public class SoftVersionEntity implements Serializable {

    private String configName;      //配置
    private String configVersion;
    private String clientName;      //客户端
    private String clientVersion;
    private String mgrName;
    private String mgrVersion;

    public SoftVersionEntity() {
        super();
    }

    /**
     * Arguments come in name-then-version pairs for config, client and mgr; all six are Strings,
     * so a swapped pair still compiles.
     */
    public SoftVersionEntity(String configName, String configVersion, String clientName, String clientVersion, String mgrName, String mgrVersion) {
        this.configName = configName;
        this.configVersion = configVersion;
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.mgrName = mgrName;
        this.mgrVersion = mgrVersion;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getMgrName() {
        return mgrName;
    }

    public void setMgrName(String mgrName) {
        this.mgrName = mgrName;
    }

    public String getMgrVersion() {
        return mgrVersion;
    }

    public void setMgrVersion(String mgrVersion) {
        this.mgrVersion = mgrVersion;
    }

    @Override
    public String toString() {
        // Prints the six fields in declaration order.
        return "SoftVersionEntity{" +
                "configName='" + configName + '\'' +
                ", configVersion='" + configVersion + '\'' +
                ", clientName='" + clientName + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", mgrName='" + mgrName + '\'' +
                ", mgrVersion='" + mgrVersion + '\'' +
                '}';
    }
}
