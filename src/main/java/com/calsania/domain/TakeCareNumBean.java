/*
 * Carries six unread counts as strings, one for each category named in the field comments. Each
 * count stays null until its setter runs, and toString lists all six in declaration order.
 */
package com.calsania.domain;

/**
 * 走心模块 未读记录的bean
 */

public class TakeCareNumBean {
    /**
     * The counts are text, so a caller must parse them before adding them up. Integer.parseInt
     * throws NumberFormatException on a null or empty string.
     */
    private String childrennum;     //儿童关爱 未读数量
    private String friendnum;       //家庭好友 未读数量
    private String takeoutnum;      // 外卖 未读数量
    private String housekeepingnum; // 家政 未读数量
    private String propertynum;     // 物业 未读数量
    private String doctornum;       // 健康管家 未读数量

    public String getChildrennum() {
        return childrennum;
    }

    public void setChildrennum(String childrennum) {
        this.childrennum = childrennum;
    }

    public String getFriendnum() {
        return friendnum;
    }

    public void setFriendnum(String friendnum) {
        this.friendnum = friendnum;
    }

    public String getTakeoutnum() {
        return takeoutnum;
    }

    public void setTakeoutnum(String takeoutnum) {
        this.takeoutnum = takeoutnum;
    }

    public String getHousekeepingnum() {
        return housekeepingnum;
    }

    public void setHousekeepingnum(String housekeepingnum) {
        this.housekeepingnum = housekeepingnum;
    }

    public String getPropertynum() {
        return propertynum;
    }

    public void setPropertynum(String propertynum) {
        this.propertynum = propertynum;
    }

    public String getDoctornum() {
        return doctornum;
    }

    public void setDoctornum(String doctornum) {
        this.doctornum = doctornum;
    }

    @Override
    public String toString() {
        // An unset count shows as null, for example friendnum=null.
        return "TakeCareNumBean [childrennum=" + childrennum + ", friendnum=" + friendnum + ", takeoutnum=" + takeoutnum
                + ", housekeepingnum=" + housekeepingnum + ", propertynum=" + propertynum + ", doctornum=" + doctornum
                + "]";
    }

}
