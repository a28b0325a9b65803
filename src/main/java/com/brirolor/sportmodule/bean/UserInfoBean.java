package com.brirolor.sportmodule.bean;

/**
 * The user's profile as the sport module needs it: name and head picture for the summary, and
 * gender, height (cm) and weight (kg) for the calories burned.
 */
public class UserInfoBean {
    private String userName;
    private String headImgPath;
    private int gender;
    private int height;
    private int weight;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
