/*
 * Holds one snapshot of the per-app reminder state as fifty plain int fields, twenty-five
 * notify/show pairs, each with its own getter and setter and nothing that links one field to
 * another. A new bean starts with every field at 0, Java's default, so a bean that is only partly
 * filled reads as off and not offered for each app left untouched. Setters store any int as given
 * and nothing here checks for 0 or 1, so any range check has to happen in the code that fills or
 * reads the bean. toString is the only method that reads all the fields at once.
 */
package com.lanremex.hyfit.ble.bean;

/**
 * Message reminder switches per app, 1 on and 0 off: xNotify says whether the app's messages are
 * pushed to the watch, showXNotify whether the watch offers the app at all (new-style settings
 * read with command 0x12). MAX keeps its own spelling (getmAXNotify).
 */
public class NotifyBean {

    /**
     * Each app has two fields side by side, the notify value first and the show value second, and
     * toString prints them in the same order as notify/show; keeping a new app's pair together
     * keeps the log line in step with the fields.
     */
    private int telNotify;
    private int showTelNotify;
    private int smsNotify;
    private int showSmsNotify;
    private int wechatNotify;
    private int showWechatNotify;
    private int qqNotify;
    private int showQqNotify;
    private int dingdingNotify;
    private int showDingdingNotify;
    private int weiboNotify;
    private int showWeiboNotify;
    private int zfbNotify;
    private int showZfbNotify;
    /**
     * The order of the pairs carries no meaning in this class. It only decides where each app
     * appears in the toString output, so reordering fields changes nothing else here.
     */
    private int teamsNotify;
    private int showTeamsNotify;
    private int facebookNotify;
    private int showFacebookNotify;
    private int twitterNotify;
    private int showTwitterNotify;
    private int whatsappNotify;
    private int showWhatsappNotify;
    private int snapchatNotify;
    private int showSnapchatNotify;
    private int instagramNotify;
    private int showInstagramNotify;
    private int messengerNotify;
    private int showMessengerNotify;
    private int linkedInNotify;
    private int showLinkedInNotify;
    private int skypeNotify;
    private int showSkypeNotify;
    private int kakaoTalkNotify;
    private int showKakaoTalkNotify;
    private int telegramNotify;
    private int showTelegramNotify;
    private int vkNotify;
    private int showVkNotify;
    private int zaloNotify;
    private int showZaloNotify;
    private int viberNotify;
    private int showViberNotify;
    private int lineNotify;
    private int showLineNotify;
    /**
     * otherNotify is a separate pair like the rest. Nothing in this class derives it from the
     * named apps, so it does not switch on or off when they do.
     */
    private int otherNotify;
    private int showOtherNotify;
    private int outlookNotify;
    private int showOutlookNotify;
    /**
     * The lower-case m makes the accessors for this field getmAXNotify and setmAXNotify, while its
     * show partner uses getShowMAXNotify and setShowMAXNotify; callers must use both spellings
     * exactly as they stand.
     */
    private int mAXNotify;
    private int showMAXNotify;

    /**
     * Getters return the stored int with no mapping, so a caller that needs a boolean must compare
     * with 1 itself; a field that was never set reads 0.
     */
    public int getTelNotify() {
        return telNotify;
    }

    /**
     * Setting the notify field leaves the matching show field untouched, and the reverse is also
     * true; a pair such as notify 1 with show 0 is kept exactly as given.
     */
    public void setTelNotify(int telNotify) {
        this.telNotify = telNotify;
    }

    public int getShowTelNotify() {
        return showTelNotify;
    }

    public void setShowTelNotify(int showTelNotify) {
        this.showTelNotify = showTelNotify;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getShowSmsNotify() {
        return showSmsNotify;
    }

    public void setShowSmsNotify(int showSmsNotify) {
        this.showSmsNotify = showSmsNotify;
    }

    public int getWechatNotify() {
        return wechatNotify;
    }

    public void setWechatNotify(int wechatNotify) {
        this.wechatNotify = wechatNotify;
    }

    public int getShowWechatNotify() {
        return showWechatNotify;
    }

    public void setShowWechatNotify(int showWechatNotify) {
        this.showWechatNotify = showWechatNotify;
    }

    public int getQqNotify() {
        return qqNotify;
    }

    public void setQqNotify(int qqNotify) {
        this.qqNotify = qqNotify;
    }

    public int getShowQqNotify() {
        return showQqNotify;
    }

    public void setShowQqNotify(int showQqNotify) {
        this.showQqNotify = showQqNotify;
    }

    public int getDingdingNotify() {
        return dingdingNotify;
    }

    public void setDingdingNotify(int dingdingNotify) {
        this.dingdingNotify = dingdingNotify;
    }

    public int getShowDingdingNotify() {
        return showDingdingNotify;
    }

    public void setShowDingdingNotify(int showDingdingNotify) {
        this.showDingdingNotify = showDingdingNotify;
    }

    public int getWeiboNotify() {
        return weiboNotify;
    }

    public void setWeiboNotify(int weiboNotify) {
        this.weiboNotify = weiboNotify;
    }

    public int getShowWeiboNotify() {
        return showWeiboNotify;
    }

    public void setShowWeiboNotify(int showWeiboNotify) {
        this.showWeiboNotify = showWeiboNotify;
    }

    public int getZfbNotify() {
        return zfbNotify;
    }

    public void setZfbNotify(int zfbNotify) {
        this.zfbNotify = zfbNotify;
    }

    public int getShowZfbNotify() {
        return showZfbNotify;
    }

    public void setShowZfbNotify(int showZfbNotify) {
        this.showZfbNotify = showZfbNotify;
    }

    public int getTeamsNotify() {
        return teamsNotify;
    }

    public void setTeamsNotify(int teamsNotify) {
        this.teamsNotify = teamsNotify;
    }

    public int getShowTeamsNotify() {
        return showTeamsNotify;
    }

    public void setShowTeamsNotify(int showTeamsNotify) {
        this.showTeamsNotify = showTeamsNotify;
    }

    /**
     * Each setter simply overwrites its field, and the bean keeps no record of which fields were
     * set. A field still at its default 0 therefore looks the same as one explicitly set to 0.
     */
    public int getFacebookNotify() {
        return facebookNotify;
    }

    public void setFacebookNotify(int facebookNotify) {
        this.facebookNotify = facebookNotify;
    }

    public int getShowFacebookNotify() {
        return showFacebookNotify;
    }

    public void setShowFacebookNotify(int showFacebookNotify) {
        this.showFacebookNotify = showFacebookNotify;
    }

    public int getTwitterNotify() {
        return twitterNotify;
    }

    public void setTwitterNotify(int twitterNotify) {
        this.twitterNotify = twitterNotify;
    }

    public int getShowTwitterNotify() {
        return showTwitterNotify;
    }

    public void setShowTwitterNotify(int showTwitterNotify) {
        this.showTwitterNotify = showTwitterNotify;
    }

    public int getWhatsappNotify() {
        return whatsappNotify;
    }

    public void setWhatsappNotify(int whatsappNotify) {
        this.whatsappNotify = whatsappNotify;
    }

    public int getShowWhatsappNotify() {
        return showWhatsappNotify;
    }

    public void setShowWhatsappNotify(int showWhatsappNotify) {
        this.showWhatsappNotify = showWhatsappNotify;
    }

    public int getSnapchatNotify() {
        return snapchatNotify;
    }

    public void setSnapchatNotify(int snapchatNotify) {
        this.snapchatNotify = snapchatNotify;
    }

    public int getShowSnapchatNotify() {
        return showSnapchatNotify;
    }

    public void setShowSnapchatNotify(int showSnapchatNotify) {
        this.showSnapchatNotify = showSnapchatNotify;
    }

    public int getInstagramNotify() {
        return instagramNotify;
    }

    public void setInstagramNotify(int instagramNotify) {
        this.instagramNotify = instagramNotify;
    }

    public int getShowInstagramNotify() {
        return showInstagramNotify;
    }

    public void setShowInstagramNotify(int showInstagramNotify) {
        this.showInstagramNotify = showInstagramNotify;
    }

    public int getMessengerNotify() {
        return messengerNotify;
    }

    public void setMessengerNotify(int messengerNotify) {
        this.messengerNotify = messengerNotify;
    }

    public int getShowMessengerNotify() {
        return showMessengerNotify;
    }

    public void setShowMessengerNotify(int showMessengerNotify) {
        this.showMessengerNotify = showMessengerNotify;
    }

    public int getLinkedInNotify() {
        return linkedInNotify;
    }

    public void setLinkedInNotify(int linkedInNotify) {
        this.linkedInNotify = linkedInNotify;
    }

    public int getShowLinkedInNotify() {
        return showLinkedInNotify;
    }

    public void setShowLinkedInNotify(int showLinkedInNotify) {
        this.showLinkedInNotify = showLinkedInNotify;
    }

    public int getSkypeNotify() {
        return skypeNotify;
    }

    public void setSkypeNotify(int skypeNotify) {
        this.skypeNotify = skypeNotify;
    }

    public int getShowSkypeNotify() {
        return showSkypeNotify;
    }

    public void setShowSkypeNotify(int showSkypeNotify) {
        this.showSkypeNotify = showSkypeNotify;
    }

    public int getKakaoTalkNotify() {
        return kakaoTalkNotify;
    }

    public void setKakaoTalkNotify(int kakaoTalkNotify) {
        this.kakaoTalkNotify = kakaoTalkNotify;
    }

    public int getShowKakaoTalkNotify() {
        return showKakaoTalkNotify;
    }

    public void setShowKakaoTalkNotify(int showKakaoTalkNotify) {
        this.showKakaoTalkNotify = showKakaoTalkNotify;
    }

    /**
     * There are no bulk setters; filling every app takes fifty separate calls, and any pair a
     * caller skips stays at whatever value it held before.
     */
    public int getTelegramNotify() {
        return telegramNotify;
    }

    public void setTelegramNotify(int telegramNotify) {
        this.telegramNotify = telegramNotify;
    }

    public int getShowTelegramNotify() {
        return showTelegramNotify;
    }

    public void setShowTelegramNotify(int showTelegramNotify) {
        this.showTelegramNotify = showTelegramNotify;
    }

    public int getVkNotify() {
        return vkNotify;
    }

    public void setVkNotify(int vkNotify) {
        this.vkNotify = vkNotify;
    }

    public int getShowVkNotify() {
        return showVkNotify;
    }

    public void setShowVkNotify(int showVkNotify) {
        this.showVkNotify = showVkNotify;
    }

    public int getZaloNotify() {
        return zaloNotify;
    }

    public void setZaloNotify(int zaloNotify) {
        this.zaloNotify = zaloNotify;
    }

    public int getShowZaloNotify() {
        return showZaloNotify;
    }

    public void setShowZaloNotify(int showZaloNotify) {
        this.showZaloNotify = showZaloNotify;
    }

    public int getViberNotify() {
        return viberNotify;
    }

    public void setViberNotify(int viberNotify) {
        this.viberNotify = viberNotify;
    }

    public int getShowViberNotify() {
        return showViberNotify;
    }

    public void setShowViberNotify(int showViberNotify) {
        this.showViberNotify = showViberNotify;
    }

    public int getLineNotify() {
        return lineNotify;
    }

    public void setLineNotify(int lineNotify) {
        this.lineNotify = lineNotify;
    }

    public int getShowLineNotify() {
        return showLineNotify;
    }

    public void setShowLineNotify(int showLineNotify) {
        this.showLineNotify = showLineNotify;
    }

    /**
     * A value such as 2 or -1 passes through these accessors and toString unchanged, so it shows
     * up in the log exactly as stored rather than being clamped to 0 or 1.
     */
    public int getOtherNotify() {
        return otherNotify;
    }

    public void setOtherNotify(int otherNotify) {
        this.otherNotify = otherNotify;
    }

    public int getShowOtherNotify() {
        return showOtherNotify;
    }

    public void setShowOtherNotify(int showOtherNotify) {
        this.showOtherNotify = showOtherNotify;
    }

    public int getOutlookNotify() {
        return outlookNotify;
    }

    public void setOutlookNotify(int outlookNotify) {
        this.outlookNotify = outlookNotify;
    }

    public int getShowOutlookNotify() {
        return showOutlookNotify;
    }

    public void setShowOutlookNotify(int showOutlookNotify) {
        this.showOutlookNotify = showOutlookNotify;
    }

    public int getmAXNotify() {
        return mAXNotify;
    }

    public void setmAXNotify(int mAXNotify) {
        this.mAXNotify = mAXNotify;
    }

    /**
     * The class does not override equals or hashCode, so two beans holding the same fifty values
     * are still different objects to == and to collections that rely on equality.
     */
    public int getShowMAXNotify() {
        return showMAXNotify;
    }

    public void setShowMAXNotify(int showMAXNotify) {
        this.showMAXNotify = showMAXNotify;
    }

    /**
     * Each app as name=notify/show.
     */
    @Override
    public String toString() {
        // Builds one string of twenty-five name=notify/show entries, separated by a comma and a
        // space, in field order. For example, with only tel set to 1/1 and sms to 0/1, the output
        // starts NotifyBean{tel=1/1, sms=0/1, wechat=0/0 and ends max=0/0}. The mAX pair is
        // printed under the name max.
        return "NotifyBean{"
                + "tel=" + telNotify + "/" + showTelNotify
                + ", " + "sms=" + smsNotify + "/" + showSmsNotify
                + ", " + "wechat=" + wechatNotify + "/" + showWechatNotify
                + ", " + "qq=" + qqNotify + "/" + showQqNotify
                + ", " + "dingding=" + dingdingNotify + "/" + showDingdingNotify
                + ", " + "weibo=" + weiboNotify + "/" + showWeiboNotify
                + ", " + "zfb=" + zfbNotify + "/" + showZfbNotify
                + ", " + "teams=" + teamsNotify + "/" + showTeamsNotify
                + ", " + "facebook=" + facebookNotify + "/" + showFacebookNotify
                + ", " + "twitter=" + twitterNotify + "/" + showTwitterNotify
                + ", " + "whatsapp=" + whatsappNotify + "/" + showWhatsappNotify
                + ", " + "snapchat=" + snapchatNotify + "/" + showSnapchatNotify
                + ", " + "instagram=" + instagramNotify + "/" + showInstagramNotify
                + ", " + "messenger=" + messengerNotify + "/" + showMessengerNotify
                + ", " + "linkedIn=" + linkedInNotify + "/" + showLinkedInNotify
                + ", " + "skype=" + skypeNotify + "/" + showSkypeNotify
                + ", " + "kakaoTalk=" + kakaoTalkNotify + "/" + showKakaoTalkNotify
                + ", " + "telegram=" + telegramNotify + "/" + showTelegramNotify
                + ", " + "vk=" + vkNotify + "/" + showVkNotify
                + ", " + "zalo=" + zaloNotify + "/" + showZaloNotify
                + ", " + "viber=" + viberNotify + "/" + showViberNotify
                + ", " + "line=" + lineNotify + "/" + showLineNotify
                + ", " + "other=" + otherNotify + "/" + showOtherNotify
                + ", " + "outlook=" + outlookNotify + "/" + showOutlookNotify
                + ", " + "max=" + mAXNotify + "/" + showMAXNotify
                + "}";
    }
}
