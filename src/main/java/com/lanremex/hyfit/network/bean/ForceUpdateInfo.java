/*
 * Holds one boolean bound to the force_update key by its field name; an absent key reads as false.
 */
package com.lanremex.hyfit.network.bean;

public class ForceUpdateInfo {
    private boolean force_update;

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
