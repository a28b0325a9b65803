/*
 * Holds a single boolean flag, read by isEU and written by setEU.
 */
package com.lanremex.hyfit.network.bean;

public class EuBean {

    private boolean isEU;

    public boolean isEU() {
        return isEU;
    }

    public void setEU(boolean EU) {
        isEU = EU;
    }
}
