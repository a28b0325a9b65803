/*
 * Shows one feedback ticket with its reply thread. The ticket arrives as a serialized FBTicketItem
 * extra. On every resume the activity reloads the ticket detail from the network and fills in the
 * question and number. It then sorts the replies oldest first into the adapter and shows the
 * continue button only when the newest reply has is_admin 1. The continue button opens
 * FeedBackReplyActivity with the same ticket item.
 */
package com.lanremex.hyfit.feedback;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.feedback.FeedBackDetailView;
import com.brirolor.feedback.adapter.FBRepliesAdappter;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.feedback.bean.FBReplieItem;
import com.lanremex.hyfit.network.feedback.bean.FBTicketDetailBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketItem;
import com.lanremex.hyfit.utils.JsonUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedBackDetailActivity extends BasicFeedBackActivity {

    public final static String TICKET_KEY = "ticket_id";

    private TitleBar tb_title;

    private FeedBackDetailView detailView;
    private QMUIEmptyView emptyView;
    private FBRepliesAdappter repliesAdappter;
    private FBTicketItem fbTicketItem;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedbak_detail;
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        detailView = (FeedBackDetailView) findViewById(R.id.feedback_detail);
        emptyView = findViewById(R.id.fb_empty_view);
        // Each row labels an is_admin value of 1 as a back-end reply and any other value as
        // submitted by the user, and shows the insert time formatted by formatDate.
        repliesAdappter = new FBRepliesAdappter<FBReplieItem>() {

            @Override
            protected void convert(BaseViewHolder helper, FBReplieItem item) {
                int isAdmin = item.getIs_admin();// 0：用户 1：后台回复
                boolean rereply = isAdmin == 1;
                helper.setText(R.id.tv_reply_tag, getString(rereply ? com.brirolor.feedback.R.string.fb_back_reply_text : com.brirolor.feedback.R.string.fb_back_submitted_text));
                helper.setText(R.id.tv_date, formatDate(item.getInsert_time()));
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        detailView.getListView().setAdapter(repliesAdappter);
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle("", ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_title_text : R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Read once in init and used in onResume; if the extra is missing, no detail request is
        // ever made.
        fbTicketItem = (FBTicketItem) getIntent().getSerializableExtra(TICKET_KEY);
        detailView.setOnContinueListener(v -> {
            Intent intent = new Intent(FeedBackDetailActivity.this, FeedBackReplyActivity.class);
            // The key "ticket_detail" must match the key the reply screen reads.
            intent.putExtra("ticket_detail", fbTicketItem);
            startActivity(intent);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume fetches the thread again after returning from the reply screen,
        // not only on first display.
        if (fbTicketItem != null) {
            getTicketDetail("" + fbTicketItem.getId());
        }
    }

    private void setViewValue(FBTicketDetailBean ticketDetailBean) {
        // A null bean leaves the views showing their previous values.
        if (ticketDetailBean == null) {
            return;
        }
        detailView.setQuestionText(ticketDetailBean.getDescription());
        detailView.setNumberText(ticketDetailBean.getId() + "");
    }


    private void getTicketDetail(String ticketId) {
        // The loading state stays visible until either the success or the error callback hides it.
        emptyView.show(true);
        NetWorkManager.toSubscribe(FBRequestUtils.getTicketDetail(ticketId), result -> {
            emptyView.hide();
            if (result != null) {
                LogUtils.e("detailBean===" + JsonUtils.toJson(result));
                setViewValue(result);
                List<FBReplieItem> list = result.getReplies();
                // Sorts in place by ascending insert_time, so the last element is the newest
                // reply; this assumes getReplies is not null.
                Collections.sort(list, new Comparator<FBReplieItem>() {
                    @Override
                    public int compare(FBReplieItem o1, FBReplieItem o2) {
                        return Long.compare(o1.getInsert_time(), o2.getInsert_time());
                    }
                });
                repliesAdappter.setList(list);
                // An empty reply list leaves the continue button's visibility unchanged.
                if (list.size() > 0) {
                    FBReplieItem replieItem = list.get(list.size() - 1);
                    boolean isAdmin = replieItem.getIs_admin() == 1;
                    detailView.setContiueVisibility(isAdmin);
                }

            }
        }, e -> {
            emptyView.hide();
            // The cast assumes every error reaching this callback is an ApiException.
            ApiException ex = (ApiException) e;
            LogUtils.e("exception===" + ex.getDisplayMessage());
        });
    }

    /**
     * The timestamp is in seconds and is multiplied to milliseconds, e.g. 90 becomes 90000. The
     * result is formatted as yyyy-MM-dd HH:mm in the default locale and time zone.
     */
    private String formatDate(long secondStamp) {
        long stamp = secondStamp * 1000;
        Date date = new Date(stamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }
}
