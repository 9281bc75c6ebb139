/*
 * One firmware item parsed by fastjson's parseArray in LjfSendHttpUtil.getUrl; a JSON key that
 * does not match a property name leaves that field null.
 */
package lq.com.entity;

/**
 * @Description:服务器上的一个网关固件
 */
public class GwFirmwareEntity {
    private String fileVersion; //固件版本
    private String fileDesc;    //固件说明
    /**
     * The URL is used as-is for the download, so it must be complete.
     */
    private String fileUrl;     //固件下载地址

    public GwFirmwareEntity() {
        super();
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
