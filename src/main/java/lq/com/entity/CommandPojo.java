/*
 * Bean for one debug command entry. fastjson needs the public no-argument constructor and the
 * setters, so removing either, or renaming a setter, leaves the matching JSON key unread.
 */
package lq.com.entity;

/**
 * @Description:调试命令,conf/commndConf.json 中的一项
 * fastjson 按 command、chn、eng、type、text 这几个键通过无参构造和 setter 填充。
 */
public class CommandPojo {
    private String command; //命令
    private String chn;     //中文名称
    private String eng;     //英文名称
    /**
     * This is an Integer rather than an int, so an entry without a type key leaves it null, and
     * comparisons must allow for that.
     */
    private Integer type;   //命令类型
    private String text;    //命令参数

    public CommandPojo() {
        super();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getChn() {
        return chn;
    }

    public void setChn(String chn) {
        this.chn = chn;
    }

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
