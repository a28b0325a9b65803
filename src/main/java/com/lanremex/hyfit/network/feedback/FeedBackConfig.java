/*
 * Process-wide holder for the last stored ticket config and temporary upload credential, reached
 * through a lazily created singleton. The getters never return null: when nothing has been set,
 * each call hands back a new empty object.
 */
package com.lanremex.hyfit.network.feedback;

import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.bean.FBTicketConfig;

public class FeedBackConfig {

    private static FeedBackConfig config;
    private FBTicketConfig ticketConfig;
    private FBTempCredential tempCredential;

    public static FeedBackConfig getInstance() {
        if (config == null) {
            synchronized (FeedBackConfig.class) {
                if (config == null) {
                    config = new FeedBackConfig();
                }
            }
        }
        return config;
    }

    public FBTempCredential getTempCredential() {
        // The default object is not kept, so changes made to it are lost and the next call returns
        // another fresh one.
        return tempCredential == null ? new FBTempCredential() : tempCredential;
    }

    public void setTempCredential(FBTempCredential tempCredential) {
        this.tempCredential = tempCredential;
    }

    public FBTicketConfig getTicketConfig() {
        return ticketConfig == null ? new FBTicketConfig() : ticketConfig;
    }

    public void setTicketConfig(FBTicketConfig ticketConfig) {
        this.ticketConfig = ticketConfig;
    }
}
