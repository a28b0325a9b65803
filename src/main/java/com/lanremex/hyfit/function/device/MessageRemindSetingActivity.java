/*
 * Shows and edits which phone notifications the connected device should relay, with one checkbox
 * row per app plus an "all" box. In legacy mode the rows are filled at once from the shared
 * BleDataUtils.notifyBean. When BleDataUtils.isNewMsgPushSetting is set, the screen sends a
 * settings request and waits for a NotifyBean event on the EventBus, then fills the rows with
 * initShowNew. Checkbox clicks go through onClick, which keeps the all box and the app boxes in
 * step using the bean's per-app show flags. The confirm button copies the boxes into the bean as
 * 1/0 flags and writes the matching command. The success reply through BleInfoCallback closes the
 * dialog and stores that command as a hex string.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself both as an EventBus subscriber and as a BleDataUtils callback in init, and
 * removes both in onDestroy, so device replies reach this screen only while it exists.
 */
public class MessageRemindSetingActivity extends BaseActivity implements BleInfoCallback{

    private TitleBar tb_title;
    /**
     * The twenty-five per-app boxes on these two lines are the full set that confirm, setCb and
     * setAllCb walk through, each paired with one show flag on the bean.
     */
    private CheckBox cb_call,cb_sms,cb_wechat,cb_qq,cb_facebook,cb_twitter,cb_whatsapp,cb_viber,cb_skype,cb_line,cb_kakao_talk,cb_instagram;
    private CheckBox telegramCb,outlookCb,maxCb,zaloCb,otherCb,dingdingCb,weiboCb,zfbCb,teamsCb,snapchatCb,messengerCb,linkedinCb,vkCb;
    private CheckBox allCb;
    private QMUIEmptyView emptyView;
    private RelativeLayout allRl,callRl,smsRl,wechatRl,qqRl,facebookRl,twitterRl,skypeRl,whatsappRl;
    private RelativeLayout lineRl,kakaoRl,instagramRl,viberRl,zaloRl,dingdingRl,weiboRl,zfbRl,teamsRl,snapchatRl,messengerRl,linkedinRl;
    private RelativeLayout telegramRl,vkRl,otherRl,outlookRl,maxRl;
    /**
     * These hold the same views as the CheckBox fields, looked up by the same ids; they are used
     * only to attach click listeners.
     */
    private View mCbSms,mCbWechat,mCbQq,mCbFacebook,mCbTwitter,mCbSkype,mCbWhatspp,mCbViber,mCbLine,mCbKakaoTalk,
            mCbInstagram,mCbZalo,mCbDingding,mCbWeibo,mCbZfb,mCbTeams,mCbSnapchat,mCbMessenger,mCbLinkedin,mCbTelegram,
            mCbVk,mCbOther,mCbAll;
    /**
     * Stays null until initShow or initShowNew assigns it. confirm, setCb and setAllCb return
     * early while it is null, for example in new mode before the device has answered.
     */
    private NotifyBean bean;



    @Override
    protected void beforeContent() {
        // The theme is picked from the skin type: the light skin gets one theme resource and any
        // other skin gets the other.
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(2132017969);
        }else {
            setTheme(2132017968);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_remind_seting;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // On the light skin the light-status-bar flag switches to dark status icons, and the
            // fullscreen-layout flag lets the layout extend under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Needed for receiveNotify and receiveEvent to be called; EventBus refuses a second
        // registration of the same object, so this must run once per instance.
        EventBus.getDefault().register(this);
        // Each title bar setting picks its light or dark resource from the same skin check used in
        // beforeContent.
        tb_title.setTitle(R.string.tv_message_remind, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this,R.color.color_title_text) : ContextCompat.getColor(this,R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_tab : com.brirolor.skin.R.color.color_bg_tab_dark);
        tb_title.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this,R.color.color_title_text) : ContextCompat.getColor(this,R.color.color_title_text_dark));
        // confirm() may return without writing anything (no bean yet, or not connected), but the
        // dialog is still shown. It is cancelled in callSettingSuccess when the reply comes.
        tb_title.setRightCallback(view -> {
            confirm();
            dialog.show("");
        });
        // This is an exact string match on one firmware name; any other name keeps these rows.
        // initShowNew never shows these rows again, so rows hidden here stay hidden in new mode too.
        if("B0615ZK_X28_HX[Chumbak Squad 3.0]_X28_SSSmooth_240x284_HryFine".equals(AppConfig.getInstance().getFirmwareName())){
            wechatRl.setVisibility(View.GONE);
            qqRl.setVisibility(View.GONE);
            lineRl.setVisibility(View.GONE);
            kakaoRl.setVisibility(View.GONE);
        }
        // After this, the BLE layer calls callUserUpdate and callSettingSuccess on this activity
        // until removeCallBack runs in onDestroy.
        BleDataUtils.addCallBack(this);
        // In new mode the rows stay empty behind a loading view until a NotifyBean is posted; in
        // legacy mode the current shared bean is shown right away.
        if (BleDataUtils.isNewMsgPushSetting){
            emptyView.show(true);
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
        }else {
            emptyView.hide();
            initShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(NotifyBean bean){
        emptyView.hide();
        initShowNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String msg){
        // Only this exact event string starts a fresh request; any other string posted on the bus
        // is ignored here.
        if("event_new_msg_push".equals(msg)){
            emptyView.show(true);
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
        }
    }

    @Override
    protected void onDestroy() {
        // Both the bus registration and the BLE callback are dropped so that replies which arrive
        // later do not touch this destroyed screen's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        // The call row uses the contact ids (cb_contact, rl_contact_remind), unlike the other
        // rows, which use app-named ids.
        cb_call = (CheckBox) findViewById(R.id.cb_contact);
        cb_sms = (CheckBox) findViewById(R.id.cb_sms);
        cb_wechat = (CheckBox) findViewById(R.id.cb_wechat);
        cb_qq = (CheckBox) findViewById(R.id.cb_qq);
        cb_facebook = (CheckBox) findViewById(R.id.cb_facebook);
        cb_twitter = (CheckBox) findViewById(R.id.cb_twitter);
        cb_skype = (CheckBox) findViewById(R.id.cb_skype);
        cb_whatsapp = (CheckBox) findViewById(R.id.cb_whatspp);
        cb_viber = (CheckBox) findViewById(R.id.cb_viber);
        cb_line = (CheckBox) findViewById(R.id.cb_line);
        cb_kakao_talk = (CheckBox) findViewById(R.id.cb_kakao_talk);
        cb_instagram = (CheckBox) findViewById(R.id.cb_instagram);

        zaloCb = (CheckBox) findViewById(R.id.cb_zalo);
        dingdingCb = (CheckBox) findViewById(R.id.cb_dingding);
        weiboCb = (CheckBox) findViewById(R.id.cb_weibo);
        zfbCb = (CheckBox) findViewById(R.id.cb_zfb);
        teamsCb = (CheckBox) findViewById(R.id.cb_teams);
        snapchatCb = (CheckBox) findViewById(R.id.cb_snapchat);
        messengerCb = (CheckBox) findViewById(R.id.cb_messenger);
        linkedinCb = (CheckBox) findViewById(R.id.cb_linkedin);
        telegramCb = (CheckBox) findViewById(R.id.cb_telegram);
        vkCb = (CheckBox) findViewById(R.id.cb_vk);
        otherCb = (CheckBox) findViewById(R.id.cb_other);
        outlookCb = (CheckBox) findViewById(R.id.cb_outlook);
        maxCb = (CheckBox) findViewById(R.id.cb_max);
        allCb = findViewById(R.id.cb_all);

        emptyView = findViewById(R.id.message_remind_empty_view);

        callRl = (RelativeLayout) findViewById(R.id.rl_contact_remind);
        smsRl = (RelativeLayout) findViewById(R.id.rl_sms_remind);
        wechatRl = (RelativeLayout) findViewById(R.id.rl_wechat_remind_set);
        qqRl = (RelativeLayout) findViewById(R.id.rl_qq_remind_set);
        lineRl = (RelativeLayout) findViewById(R.id.rl_line_remind_set);
        kakaoRl = (RelativeLayout) findViewById(R.id.rl_kakaotalk_remind_set);
        viberRl = (RelativeLayout) findViewById(R.id.rl_viber_remind_set);
        zaloRl = (RelativeLayout) findViewById(R.id.rl_zalo_remind_set);
        facebookRl = (RelativeLayout) findViewById(R.id.rl_facebook_remind_set);
        twitterRl = (RelativeLayout) findViewById(R.id.rl_twitter_remind_set);
        skypeRl = (RelativeLayout) findViewById(R.id.rl_skype_remind_set);
        whatsappRl = (RelativeLayout) findViewById(R.id.rl_whatsapp_remind_set);
        instagramRl = (RelativeLayout) findViewById(R.id.rl_instagram_remind_set);
        dingdingRl = (RelativeLayout) findViewById(R.id.rl_dingding_remind_set);
        weiboRl = (RelativeLayout) findViewById(R.id.rl_weibo_remind_set);
        zfbRl = (RelativeLayout) findViewById(R.id.rl_zfb_remind_set);
        teamsRl = (RelativeLayout) findViewById(R.id.rl_teams_remind_set);
        snapchatRl = (RelativeLayout) findViewById(R.id.rl_snapchat_remind_set);
        messengerRl = (RelativeLayout) findViewById(R.id.rl_messenger_remind_set);
        linkedinRl = (RelativeLayout) findViewById(R.id.rl_linkedin_remind_set);
        telegramRl = (RelativeLayout) findViewById(R.id.rl_telegram_remind_set);
        vkRl = (RelativeLayout) findViewById(R.id.rl_vk_remind_set);
        otherRl = (RelativeLayout) findViewById(R.id.rl_other_remind_set);
        outlookRl = (RelativeLayout) findViewById(R.id.rl_outlook_remind_set);
        maxRl = (RelativeLayout) findViewById(R.id.rl_max_remind_set);
        allRl = (RelativeLayout) findViewById(R.id.rl_all_remind);

        mCbSms = findViewById(R.id.cb_sms);
        mCbWechat = findViewById(R.id.cb_wechat);
        mCbQq = findViewById(R.id.cb_qq);
        mCbFacebook = findViewById(R.id.cb_facebook);
        mCbTwitter = findViewById(R.id.cb_twitter);
        mCbSkype = findViewById(R.id.cb_skype);
        mCbWhatspp = findViewById(R.id.cb_whatspp);
        mCbViber = findViewById(R.id.cb_viber);
        mCbLine = findViewById(R.id.cb_line);
        mCbKakaoTalk = findViewById(R.id.cb_kakao_talk);
        mCbInstagram = findViewById(R.id.cb_instagram);
        mCbZalo = findViewById(R.id.cb_zalo);
        mCbDingding = findViewById(R.id.cb_dingding);
        mCbWeibo = findViewById(R.id.cb_weibo);
        mCbZfb = findViewById(R.id.cb_zfb);
        mCbTeams = findViewById(R.id.cb_teams);
        mCbSnapchat = findViewById(R.id.cb_snapchat);
        mCbMessenger = findViewById(R.id.cb_messenger);
        mCbLinkedin = findViewById(R.id.cb_linkedin);
        mCbTelegram = findViewById(R.id.cb_telegram);
        mCbVk = findViewById(R.id.cb_vk);
        mCbOther = findViewById(R.id.cb_other);
        mCbAll = findViewById(R.id.cb_all);
        // A CheckBox flips its checked state before its click listener runs, so onClick always
        // sees the new state.
        mCbSms.setOnClickListener(view -> onClick(view));
        mCbWechat.setOnClickListener(view -> onClick(view));
        mCbQq.setOnClickListener(view -> onClick(view));
        mCbFacebook.setOnClickListener(view -> onClick(view));
        mCbTwitter.setOnClickListener(view -> onClick(view));
        mCbSkype.setOnClickListener(view -> onClick(view));
        mCbWhatspp.setOnClickListener(view -> onClick(view));
        mCbViber.setOnClickListener(view -> onClick(view));
        mCbLine.setOnClickListener(view -> onClick(view));
        mCbKakaoTalk.setOnClickListener(view -> onClick(view));
        mCbInstagram.setOnClickListener(view -> onClick(view));
        mCbZalo.setOnClickListener(view -> onClick(view));
        mCbDingding.setOnClickListener(view -> onClick(view));
        mCbWeibo.setOnClickListener(view -> onClick(view));
        mCbZfb.setOnClickListener(view -> onClick(view));
        mCbTeams.setOnClickListener(view -> onClick(view));
        mCbSnapchat.setOnClickListener(view -> onClick(view));
        mCbMessenger.setOnClickListener(view -> onClick(view));
        mCbLinkedin.setOnClickListener(view -> onClick(view));
        mCbTelegram.setOnClickListener(view -> onClick(view));
        mCbVk.setOnClickListener(view -> onClick(view));
        mCbOther.setOnClickListener(view -> onClick(view));
        mCbAll.setOnClickListener(view -> onClick(view));
        cb_call.setOnClickListener(view -> onClick(view));
        outlookCb.setOnClickListener(view -> onClick(view));
        maxCb.setOnClickListener(view -> onClick(view));
    }

    private void confirm(){
        // With no bean there is nothing to copy into, so the tap writes nothing.
        if(bean==null){
            return;
        }
        // Each flag is 1 when its box is checked and 0 otherwise, the same encoding the show
        // methods read back with "== 1".
        bean.setTelNotify(cb_call.isChecked() ? 1 :0);
        bean.setSmsNotify(cb_sms.isChecked() ? 1 : 0);
        bean.setWechatNotify(cb_wechat.isChecked() ? 1 : 0);
        bean.setQqNotify(cb_qq.isChecked() ? 1 : 0);
        bean.setFacebookNotify(cb_facebook.isChecked() ? 1 : 0);
        bean.setTwitterNotify(cb_twitter.isChecked() ? 1 : 0);
        bean.setWhatsappNotify(cb_whatsapp.isChecked() ? 1 : 0);
        bean.setViberNotify(cb_viber.isChecked() ? 1 : 0);
        bean.setSkypeNotify(cb_skype.isChecked() ? 1 : 0);
        bean.setLineNotify(cb_line.isChecked() ? 1 : 0);
        bean.setKakaoTalkNotify(cb_kakao_talk.isChecked() ? 1 : 0);
        bean.setInstagramNotify(cb_instagram.isChecked() ? 1 : 0);

        bean.setZaloNotify(zaloCb.isChecked() ? 1 : 0);
        bean.setDingdingNotify(dingdingCb.isChecked() ? 1 : 0);
        bean.setWeiboNotify(weiboCb.isChecked() ? 1 : 0);
        bean.setZfbNotify(zfbCb.isChecked() ? 1 : 0);
        bean.setTeamsNotify(teamsCb.isChecked() ? 1 : 0);
        bean.setSnapchatNotify(snapchatCb.isChecked() ? 1 : 0);
        bean.setMessengerNotify(messengerCb.isChecked() ? 1 : 0);
        bean.setLinkedInNotify(linkedinCb.isChecked() ? 1 : 0);
        bean.setTelegramNotify(telegramCb.isChecked() ? 1 : 0);
        bean.setVkNotify(vkCb.isChecked() ? 1 : 0);
        bean.setOtherNotify(otherCb.isChecked() ? 1 : 0);
        bean.setOutlookNotify(outlookCb.isChecked() ? 1 : 0);
        bean.setmAXNotify(maxCb.isChecked() ? 1 : 0);

        // When not connected, the shared bean still holds the edits, but no command is sent and
        // the preferences are not updated.
        if (isConnect()) {
            // The command builder must match the active protocol; callSettingSuccess accepts the
            // success key of either one.
            if (BleDataUtils.isNewMsgPushSetting){
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNewNotify(bean));
            }else {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNotify(bean));
            }
            // These preferences are written as soon as the command is sent, before the device
            // replies; the hex copy under key_notify_remind is stored only on success.
            SharePreferenceNotify.saveShareNotify(this,bean);
        }

    }

    private void initShow(){
        // Legacy mode has no "all" row, and setAllCb is not called here, so the all box is left
        // untouched.
        allRl.setVisibility(View.GONE);
        //活动部分功能特有显示
        if (!BleDataUtils.isSupportViber) viberRl.setVisibility(View.GONE);
        if (!BleDataUtils.isSupportZalo) zaloRl.setVisibility(View.GONE);

        //这里更新选中按钮状态
        bean = BleDataUtils.notifyBean;
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        // Only these thirteen boxes are loaded in legacy mode; the boxes for the twelve rows
        // hidden below keep whatever state they already had.
        zaloCb.setChecked(bean.getZaloNotify() == 1);

        dingdingRl.setVisibility(View.GONE);
        weiboRl.setVisibility(View.GONE);
        zfbRl.setVisibility(View.GONE);
        teamsRl.setVisibility(View.GONE);
        snapchatRl.setVisibility(View.GONE);
        messengerRl.setVisibility(View.GONE);
        linkedinRl.setVisibility(View.GONE);
        telegramRl.setVisibility(View.GONE);
        vkRl.setVisibility(View.GONE);
        otherRl.setVisibility(View.GONE);
        outlookRl.setVisibility(View.GONE);
        maxRl.setVisibility(View.GONE);
    }

    /**
     * New mode fills every checkbox and then hides each row whose show flag is not 1. Rows hidden
     * by the legacy setup are shown again when their flag is 1; other hidden rows stay hidden.
     */
    private void initShowNew(){
        allRl.setVisibility(View.VISIBLE);
        //这里更新选中按钮状态
        bean = BleDataUtils.notifyBean;
        // All twenty-five boxes are loaded here, even those whose rows end up hidden below.
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);

        zaloCb.setChecked(bean.getZaloNotify() == 1);
        dingdingCb.setChecked(bean.getDingdingNotify() == 1);
        weiboCb.setChecked(bean.getWeiboNotify() == 1);
        zfbCb.setChecked(bean.getZfbNotify() == 1);
        teamsCb.setChecked(bean.getTeamsNotify() == 1);
        snapchatCb.setChecked(bean.getSnapchatNotify() == 1);
        messengerCb.setChecked(bean.getMessengerNotify() == 1);
        linkedinCb.setChecked(bean.getLinkedInNotify() == 1);
        telegramCb.setChecked(bean.getTelegramNotify() == 1);
        vkCb.setChecked(bean.getVkNotify() == 1);
        otherCb.setChecked(bean.getOtherNotify() == 1);
        outlookCb.setChecked(bean.getOutlookNotify() == 1);
        maxCb.setChecked(bean.getmAXNotify() == 1);

        // These first eleven checks can only hide rows. If initShowNew runs again, for example
        // from callUserUpdate, a row hidden on an earlier pass is not shown again.
        if (bean.getShowTelNotify() != 1){
            callRl.setVisibility(View.GONE);
        }
        if (bean.getShowSmsNotify() != 1){
            smsRl.setVisibility(View.GONE);
        }
        if (bean.getShowWechatNotify() != 1){
            wechatRl.setVisibility(View.GONE);
        }
        if (bean.getShowQqNotify() != 1){
            qqRl.setVisibility(View.GONE);
        }
        if (bean.getShowFacebookNotify() != 1){
            facebookRl.setVisibility(View.GONE);
        }
        if (bean.getShowTwitterNotify() != 1){
            twitterRl.setVisibility(View.GONE);
        }
        if (bean.getShowSkypeNotify() != 1){
            skypeRl.setVisibility(View.GONE);
        }
        if (bean.getShowLineNotify() != 1){
            lineRl.setVisibility(View.GONE);
        }
        if (bean.getShowWhatsappNotify() != 1){
            whatsappRl.setVisibility(View.GONE);
        }
        if (bean.getShowKakaoTalkNotify() != 1){
            kakaoRl.setVisibility(View.GONE);
        }
        if (bean.getShowInstagramNotify() != 1){
            instagramRl.setVisibility(View.GONE);
        }
        // From here on, each of the last fourteen rows is set both ways. For example, a Viber row
        // hidden by initShow comes back when getShowViberNotify() returns 1.
        viberRl.setVisibility(bean.getShowViberNotify() == 1 ? View.VISIBLE : View.GONE);
        zaloRl.setVisibility(bean.getShowZaloNotify() == 1 ? View.VISIBLE : View.GONE);
        dingdingRl.setVisibility(bean.getShowDingdingNotify() == 1 ? View.VISIBLE : View.GONE);
        weiboRl.setVisibility(bean.getShowWeiboNotify() == 1 ? View.VISIBLE : View.GONE);
        zfbRl.setVisibility(bean.getShowZfbNotify() == 1 ? View.VISIBLE : View.GONE);
        teamsRl.setVisibility(bean.getShowTeamsNotify() == 1 ? View.VISIBLE : View.GONE);
        snapchatRl.setVisibility(bean.getShowSnapchatNotify() == 1 ? View.VISIBLE : View.GONE);
        messengerRl.setVisibility(bean.getShowMessengerNotify() == 1 ? View.VISIBLE : View.GONE);
        linkedinRl.setVisibility(bean.getShowLinkedInNotify() == 1 ? View.VISIBLE : View.GONE);
        telegramRl.setVisibility(bean.getShowTelegramNotify() == 1 ? View.VISIBLE : View.GONE);
        vkRl.setVisibility(bean.getShowVkNotify() == 1 ? View.VISIBLE : View.GONE);
        otherRl.setVisibility(bean.getShowOtherNotify() == 1 ? View.VISIBLE : View.GONE);
        outlookRl.setVisibility(bean.getShowOutlookNotify() == 1 ? View.VISIBLE : View.GONE);
        maxRl.setVisibility(bean.getShowMAXNotify() == 1 ? View.VISIBLE : View.GONE);
        // The all box is recomputed only after every box is loaded, so it reflects the device
        // values rather than any earlier state.
        setAllCb();
    }

    @Override
    public void callUserUpdate() {
        // The BLE layer may call back off the main thread, so the views are redrawn on the UI
        // thread in whichever mode is active.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BleDataUtils.isNewMsgPushSetting){
                    initShowNew();
                }else {
                    initShow();
                }
            }
        });
    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the two notify-remind results are handled here; results for other settings
                // are ignored, and the dialog stays up for them.
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND || settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND) {
                    if (isSuccess) {
                        dialog.cancel();
                        if (BleDataUtils.isNewMsgPushSetting){
                            // The stored hex string is built again from the bean as confirmed, so
                            // it matches the command that was just acknowledged.
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNewNotify(bean)));
                        }else {
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNotify(bean)));
                        }
                        // On failure this assignment is skipped, the dialog is closed and a toast
                        // is shown. The shared bean already holds the edited values from confirm().
                        BleDataUtils.notifyBean = bean;
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_success_text);

                    }else{
                        dialog.cancel();
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    private void onClick(View view) {
        // A tap on the all box spreads its new state to the app rows; a tap on any app box instead
        // recomputes whether the all box should be checked.
        if (view.getId() == R.id.cb_all) {
            setCb();
        } else {
            setAllCb();
        }
    }

    /**
     * Copies the all box's new state into every box whose show flag is 1. Boxes with other flag
     * values keep their state, and confirm still sends them.
     */
    private void setCb(){
        if (bean==null){
            return;
        }
        // Example: all boxes are off and only call and SMS have show flag 1. Tapping "all" sets it
        // to checked, so call and SMS become checked and the rest stay off.
        if (bean.getShowTelNotify() == 1) cb_call.setChecked(allCb.isChecked());
        if (bean.getShowSmsNotify() == 1) cb_sms.setChecked(allCb.isChecked());
        if (bean.getShowWechatNotify() == 1) cb_wechat.setChecked(allCb.isChecked());
        if (bean.getShowQqNotify() == 1) cb_qq.setChecked(allCb.isChecked());
        if (bean.getShowDingdingNotify() == 1) dingdingCb.setChecked(allCb.isChecked());
        if (bean.getShowWeiboNotify() == 1) weiboCb.setChecked(allCb.isChecked());
        if (bean.getShowZfbNotify() == 1) zfbCb.setChecked(allCb.isChecked());
        if (bean.getShowTeamsNotify() == 1) teamsCb.setChecked(allCb.isChecked());
        if (bean.getShowFacebookNotify() == 1) cb_facebook.setChecked(allCb.isChecked());
        if (bean.getShowTwitterNotify() == 1) cb_twitter.setChecked(allCb.isChecked());
        if (bean.getShowWhatsappNotify() == 1) cb_whatsapp.setChecked(allCb.isChecked());
        if (bean.getShowSnapchatNotify() == 1) snapchatCb.setChecked(allCb.isChecked());
        if (bean.getShowInstagramNotify() == 1) cb_instagram.setChecked(allCb.isChecked());
        if (bean.getShowMessengerNotify() == 1) messengerCb.setChecked(allCb.isChecked());
        if (bean.getShowLinkedInNotify() == 1) linkedinCb.setChecked(allCb.isChecked());
        if (bean.getShowSkypeNotify() == 1) cb_skype.setChecked(allCb.isChecked());
        if (bean.getShowKakaoTalkNotify() == 1) cb_kakao_talk.setChecked(allCb.isChecked());
        if (bean.getShowTelegramNotify() == 1) telegramCb.setChecked(allCb.isChecked());
        if (bean.getShowVkNotify() == 1) vkCb.setChecked(allCb.isChecked());
        if (bean.getShowZaloNotify() == 1) zaloCb.setChecked(allCb.isChecked());
        if (bean.getShowViberNotify() == 1) cb_viber.setChecked(allCb.isChecked());
        if (bean.getShowLineNotify() == 1) cb_line.setChecked(allCb.isChecked());
        if (bean.getShowOtherNotify() == 1) otherCb.setChecked(allCb.isChecked());
        if (bean.getShowOutlookNotify() == 1) outlookCb.setChecked(allCb.isChecked());
        if (bean.getShowMAXNotify() == 1) maxCb.setChecked(allCb.isChecked());
    }

    private void setAllCb() {
        if (bean==null){
            return;
        }
        // "All" is checked only when every shown item is checked
        boolean isAllSet = true;
        // Example: call and SMS are shown, call is checked and SMS is not, so this line leaves the
        // result true and the next one sets it false. If no show flag is 1, nothing clears it and
        // the all box ends up checked.
        if (bean.getShowTelNotify() == 1 && !cb_call.isChecked()) isAllSet = false;
        if (bean.getShowSmsNotify() == 1 && !cb_sms.isChecked()) isAllSet = false;
        if (bean.getShowWechatNotify()== 1 && !cb_wechat.isChecked()) isAllSet = false;
        if (bean.getShowQqNotify() == 1 && !cb_qq.isChecked()) isAllSet = false;
        if (bean.getShowDingdingNotify() == 1 && !dingdingCb.isChecked()) isAllSet = false;
        if (bean.getShowWeiboNotify() == 1 && !weiboCb.isChecked()) isAllSet = false;
        if (bean.getShowZfbNotify() == 1 && !zfbCb.isChecked()) isAllSet = false;
        if (bean.getShowTeamsNotify() == 1 && !teamsCb.isChecked()) isAllSet = false;
        if (bean.getShowFacebookNotify() == 1 && !cb_facebook.isChecked()) isAllSet = false;
        if (bean.getShowTwitterNotify() == 1 && !cb_twitter.isChecked()) isAllSet = false;
        if (bean.getShowWhatsappNotify() == 1 && !cb_whatsapp.isChecked()) isAllSet = false;
        if (bean.getShowSnapchatNotify() == 1 && !snapchatCb.isChecked()) isAllSet = false;
        if (bean.getShowInstagramNotify() == 1 && !cb_instagram.isChecked()) isAllSet = false;
        if (bean.getShowMessengerNotify() == 1 && !messengerCb.isChecked()) isAllSet = false;
        if (bean.getShowLinkedInNotify() == 1 && !linkedinCb.isChecked()) isAllSet = false;
        if (bean.getShowSkypeNotify() == 1 && !cb_skype.isChecked()) isAllSet = false;
        if (bean.getShowKakaoTalkNotify() == 1 && !cb_kakao_talk.isChecked()) isAllSet = false;
        if (bean.getShowTelegramNotify() == 1 && !telegramCb.isChecked()) isAllSet = false;
        if (bean.getShowVkNotify() == 1 && !vkCb.isChecked()) isAllSet = false;
        if (bean.getShowZaloNotify() == 1 && !zaloCb.isChecked()) isAllSet = false;
        if (bean.getShowViberNotify() == 1 && !cb_viber.isChecked()) isAllSet = false;
        if (bean.getShowLineNotify() == 1 && !cb_line.isChecked()) isAllSet = false;
        if (bean.getShowOtherNotify() == 1 && !otherCb.isChecked()) isAllSet = false;
        if (bean.getShowOutlookNotify() == 1 && !outlookCb.isChecked()) isAllSet = false;
        if (bean.getShowMAXNotify() == 1 && !maxCb.isChecked()) isAllSet = false;

        allCb.setChecked(isAllSet);
    }
}
