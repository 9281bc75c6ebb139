/*
 * Holds four string fields for one protocol group, with a getter and setter for each and a
 * four-argument constructor. Values are stored as given, with no validation or conversion, and any
 * field may stay null.
 */
package lq.com.entity;

/**
 * @Description:协议分组的信息
 */
public class ProtocolGroupPojo {
    private String GroupID;
    private String GroupName;
    private String GroupNameEng;
    private String UpGroupID;

    public ProtocolGroupPojo() {
        super();
    }

    /**
     * Parameters are lower-case while fields are capitalised, so the assignments need no this
     * prefix. All four are Strings, so the compiler does not catch an argument swap.
     */
    public ProtocolGroupPojo(String groupID, String groupName, String groupNameEng, String upGroupID) {
        GroupID = groupID;
        GroupName = groupName;
        GroupNameEng = groupNameEng;
        UpGroupID = upGroupID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupNameEng() {
        return GroupNameEng;
    }

    public void setGroupNameEng(String groupNameEng) {
        GroupNameEng = groupNameEng;
    }

    public String getUpGroupID() {
        return UpGroupID;
    }

    public void setUpGroupID(String upGroupID) {
        UpGroupID = upGroupID;
    }

    @Override
    public String toString() {
        // Prints all four fields in the constructor's argument order.
        return "ProtocolGroupPojo{" +
                "GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupNameEng='" + GroupNameEng + '\'' +
                ", UpGroupID='" + UpGroupID + '\'' +
                '}';
    }
}
