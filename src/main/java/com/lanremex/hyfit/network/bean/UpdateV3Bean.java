package com.lanremex.hyfit.network.bean;

/**
 * The newest app version the server offers: version codes (base = newest, compel = lowest still
 * allowed), whether the update is forced, the download and store URLs and the upgrade type.
 */
public class UpdateV3Bean {

    private int base_version;
    private int compel_version;
    private int is_compel;
    private String base_url;
    private String app_store_url;
    private int upgrade_type;

    public int getBase_version() {
        return base_version;
    }

    public int getCompel_version() {
        return compel_version;
    }

    public int getIs_compel() {
        return is_compel;
    }

    public String getBase_url() {
        return base_url;
    }

    public String getApp_store_url() {
        return app_store_url;
    }

    public int getUpgrade_type() {
        return upgrade_type;
    }
}
