/*
 * Shows the user's feedback tickets as a paged list and opens a ticket's detail screen when a row
 * is tapped. The activity themes itself and its title bar by the current skin, binds an adapter
 * that draws each ticket, and loads page 1 with a blocking dialog. Later pages load only when the
 * user taps the load-more footer. The fields currentPage and lastpage are shared by the load-more
 * listener and getMyTicketList, so the listener always knows whether another page exists. Tapping
 * a ticket whose status is 1 marks it read in the background and starts the detail screen.
 */
package com.lanremex.hyfit.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.feedback.FeedBackMineListView;
import com.brirolor.feedback.adapter.FeedBackAdapter;
import com.brirolor.feedback.view.FBLoadMoreView;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.feedback.bean.FBTicketBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketItem;
import com.ys.module.log.LogUtils;

public class FeedBackHistoryActivity extends BasicFeedBackActivity {
    private TitleBar tb_title;
    private FeedBackMineListView mineListView;
    private FeedBackAdapter feedBackAdapter;

    /**
     * Page numbers come from the server response, not from local counting; both start at 1 until
     * the first response arrives.
     */
    private int currentPage = 1;
    private int lastpage = 1;
    @Override
    protected int setLayoutId() {
        return com.lanremex.hyfit.R.layout.activity_feedback_history;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(com.lanremex.hyfit.R.id.tb_title);
        mineListView = findViewById(com.lanremex.hyfit.R.id.feedback_history);
    }


    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // Chooses one of two theme resources by skin; this runs in beforeContent so the theme
            // is set before the content view is inflated.
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(com.brirolor.feedback.R.string.fb_mine_feed_back, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.lanremex.hyfit.R.color.color_title_text : com.lanremex.hyfit.R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.lanremex.hyfit.R.mipmap.icon_left_arrow_grey : com.lanremex.hyfit.R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        feedBackAdapter = new FeedBackAdapter<FBTicketItem>() {
            @Override
            protected void convert(BaseViewHolder helper, FBTicketItem item) {
                // The row layout's right-hand text view is hidden for every ticket.
                TextView textView = (TextView) helper.getView(com.lanremex.hyfit.R.id.bar_tv_right);
                textView.setVisibility(View.GONE);

                helper.setText(com.lanremex.hyfit.R.id.ticket_id, "" + item.getId());
                // The unread marker shows only while the server's user_unread count is above zero,
                // so clearing that count and rebinding hides it.
                helper.getView(com.lanremex.hyfit.R.id.user_unread_tip).setVisibility(item.getUser_unread() > 0 ? View.VISIBLE : View.GONE);
                helper.setText(com.lanremex.hyfit.R.id.tv_question_tag, "" + item.getType_name());
                helper.setText(com.lanremex.hyfit.R.id.content, "" + item.getDescription());
            }
        };
        mineListView.setBackAdapter(feedBackAdapter);

        getMyTicketList(1, false);

        // Loading is click-driven: a custom footer view, no automatic loading on scroll, and no
        // footer when the first page does not fill the list.
        feedBackAdapter.getLoadMoreModule().setLoadMoreView(new FBLoadMoreView());
        feedBackAdapter.getLoadMoreModule().setEnableLoadMoreEndClick(true);
        feedBackAdapter.getLoadMoreModule().setAutoLoadMore(false);
        feedBackAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        feedBackAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // No request is sent once the last known page is reached; the footer is just switched
            // to its end state.
            if (currentPage >= lastpage) {
                feedBackAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            getMyTicketList(currentPage + 1, true);
        });

        feedBackAdapter.setOnItemClickListener((adapter, view, position) -> {
            FBTicketItem item = (FBTicketItem) adapter.getItem(position);
            // Only tickets with status 1 react to a tap; any other status does nothing.
            if (item.getStatus() != 1) {
                return;
            }
            // The mark-read call is not awaited: the detail screen opens at once, and a failed
            // call is ignored, leaving the unread marker as it was.
            NetWorkManager.toSubscribe(FBRequestUtils.setMarkRead("" + item.getId()), s -> {
                item.setUser_unread(0);
                // Rebinding this position re-runs convert, which hides the unread marker now that
                // the count is 0.
                feedBackAdapter.setData(position, item);
            }, throwable -> {
            });

            Intent intent = new Intent(this, FeedBackDetailActivity.class);
            // The whole ticket object is passed as the extra under the key "ticket_id", not just
            // its id.
            intent.putExtra("ticket_id", item);
            startActivity(intent);
        });
    }

    private void getMyTicketList(int page, boolean buildNew) {
        // Only the first load (buildNew false) shows the blocking dialog; load-more relies on the
        // list footer instead.
        if (!buildNew) dialog.show();
        // The page number is sent together with the fixed value 5 for every request.
        NetWorkManager.toSubscribe(FBRequestUtils.getMyTicketList(page, 5), (FBTicketBean myTicketBean) -> {
            dialog.dismiss();
            if (myTicketBean == null) {
                return;
            }
            currentPage = myTicketBean.getCurrent_page();
            lastpage = myTicketBean.getLast_page();
            // A response for page 1 or lower replaces the list; any later page is appended.
            if (currentPage <= 1) {
                feedBackAdapter.setList(myTicketBean.getData());
            } else {
                feedBackAdapter.addData(myTicketBean.getData());
            }
            // Example: a response with current_page 2 and last_page 3 appends and completes;
            // tapping the footer then loads page 3, which reaches last_page, so the footer
            // switches to its end state and its end click is disabled.
            if (currentPage >= myTicketBean.getLast_page()) {
                currentPage = myTicketBean.getLast_page();
                feedBackAdapter.getLoadMoreModule().loadMoreEnd();
                feedBackAdapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);
            } else {
                feedBackAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, throwable -> {
            feedBackAdapter.getLoadMoreModule().loadMoreFail();
            dialog.dismiss();
            // Every error delivered here is expected to be an ApiException so that its display
            // message can be logged.
            ApiException exception = (ApiException) throwable;
            LogUtils.e("exception===" + exception.getDisplayMessage());
        });
    }
}
