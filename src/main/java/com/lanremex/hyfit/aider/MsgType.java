package com.lanremex.hyfit.aider;

/**
 * The app a phone notification came from, as far as the watch's message reminders tell apps
 * apart.
 */
public enum MsgType {
    SMS,
    QQ,
    WECHAT,
    WHATSAPP,
    FACEBOOK,
    Messenger,
    TWITTER,
    LINE,
    SKPE,
    KaKaoTalk,
    Instagram,
    Viber,
    Zalo,
    DingDind,
    SINA_WEIBO,
    Alipay,
    Teams,
    Snapchat,
    LinkedIn,
    Telegram,
    VK,
    Outlook,
    MAX
}
