package com.lanremex.hyfit.function.setting.bean;

/**
 * A row of the permission screen: the permission's title and description, its name and whether
 * it is granted.
 */
public class PermissionBean {
    private final String title;
    private final String des;
    private final String permission;
    private final boolean isGranted;

    public PermissionBean(String title, String des, String permission, boolean isGranted) {
        this.title = title;
        this.des = des;
        this.permission = permission;
        this.isGranted = isGranted;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
