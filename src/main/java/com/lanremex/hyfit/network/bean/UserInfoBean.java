/*
 * Holds the profile in plain form: UserInfoEncodeBean.getDecodeInfo fills every field through the
 * setters, which store values without checks.
 */
package com.lanremex.hyfit.network.bean;

/**
 * The user's profile as the app keeps it (JSON under "key_user_info"). institution 1 is metric;
 * birthday is yyyy-MM-dd.
 */
public class UserInfoBean {

    /**
     * Decoded from the server's encoded nickname; the email below arrives plain and is copied as
     * it is.
     */
    private String nickname;
    private String email;
    /**
     * sex, stature and weight are 0 when the server sent them empty, since toInt maps empty text
     * to 0.
     */
    private int sex;
    private int stature;
    private int weight;
    private int institution;
    /**
     * Set from decoded text without any check of the yyyy-MM-dd form.
     */
    private String birthday;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
