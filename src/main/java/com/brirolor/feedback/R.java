package com.brirolor.feedback;

public final class R {
  private R() {}

  public static final class color {
    public static final int fb_color_46D8B9 = 0x7f06014e;

    public static final int fb_color_66 = 0x7f06014f;

    public static final int fb_color_99 = 0x7f060150;

    public static final int fb_color_black = 0x7f060151;

    public static final int fb_color_white = 0x7f060152;

    private color() {}
  }

  public static final class drawable {
    public static final int fb_button_selector = 0x7f080177;

    public static final int fb_dialog_bg_shape = 0x7f080178;

    public static final int fb_lable_bg_selector = 0x7f080179;

    public static final int fb_rect_check_selector = 0x7f08017a;

    public static final int fb_rect_white_16dp_shape = 0x7f08017b;

    public static final int green_circle_shape = 0x7f080185;

    public static final int red_circle_shape = 0x7f08026f;

    private drawable() {}
  }

  public static final class id {
    public static final int email_edit = 0x7f0b0250;

    public static final int fb_add_iv = 0x7f0b029b;

    public static final int fb_agree_btn = 0x7f0b029c;

    public static final int fb_continue_btn = 0x7f0b029d;

    public static final int fb_dialog_cancel = 0x7f0b029e;

    public static final int fb_dialog_confirm = 0x7f0b029f;

    public static final int fb_issue = 0x7f0b02a1;

    public static final int fb_log_cb = 0x7f0b02a2;

    public static final int fb_log_des = 0x7f0b02a3;

    public static final int fb_log_skip = 0x7f0b02a4;

    public static final int fb_log_tip = 0x7f0b02a5;

    public static final int fb_log_tv = 0x7f0b02a6;

    public static final int fb_message_tv = 0x7f0b02a7;

    public static final int fb_msg_title = 0x7f0b02a8;

    public static final int fb_number_tv = 0x7f0b02a9;

    public static final int fb_progress = 0x7f0b02aa;

    public static final int fb_progress_tv = 0x7f0b02ab;

    public static final int fb_question_tv = 0x7f0b02ac;

    public static final int fb_replies_listView = 0x7f0b02ad;

    public static final int fb_rest_btn = 0x7f0b02ae;

    public static final int fb_shared_cb = 0x7f0b02af;

    public static final int fb_skip_btn = 0x7f0b02b0;

    public static final int fb_sub_number_tv = 0x7f0b02b1;

    public static final int fb_submit_btn = 0x7f0b02b2;

    public static final int fb_suggestions_tv = 0x7f0b02b3;

    public static final int fb_type_layout = 0x7f0b02b4;

    public static final int fbimg_list_view = 0x7f0b02b5;

    public static final int fbmine_list_view = 0x7f0b02b6;

    public static final int input_text = 0x7f0b03dc;

    public static final int issue_type_tv = 0x7f0b03e2;

    public static final int iv_del = 0x7f0b0456;

    public static final int iv_image = 0x7f0b0462;

    public static final int load_more_load_complete_view = 0x7f0b04c6;

    public static final int load_more_load_end_view = 0x7f0b04c7;

    public static final int load_more_load_fail_view = 0x7f0b04c8;

    public static final int load_more_loading_ll = 0x7f0b04c9;

    public static final int new_notice_view = 0x7f0b059c;

    public static final int reply_detail_tv = 0x7f0b0670;

    public static final int role_tv = 0x7f0b06de;

    public static final int tab_layout = 0x7f0b082e;

    public static final int text_count_tv = 0x7f0b0853;

    public static final int tv_reply_time = 0x7f0b08bc;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_fb_log_model = 0x7f0e00b7;

    public static final int dialog_fb_message = 0x7f0e00b8;

    public static final int fb_add_img_footview = 0x7f0e00d0;

    public static final int fb_image_item_view = 0x7f0e00d1;

    public static final int fb_view_load_more = 0x7f0e00d2;

    public static final int feedback_details_view = 0x7f0e00d3;

    public static final int feedback_log_collect_fail_view = 0x7f0e00d4;

    public static final int feedback_log_collect_view = 0x7f0e00d5;

    public static final int feedback_log_view = 0x7f0e00d6;

    public static final int feedback_mine_list_view = 0x7f0e00d7;

    public static final int feedback_replies_item_view = 0x7f0e00d8;

    public static final int feedback_reply_view = 0x7f0e00d9;

    public static final int feedback_submit_success_view = 0x7f0e00da;

    public static final int feedback_submit_view = 0x7f0e00db;

    public static final int min_feedback_item_view = 0x7f0e0154;

    private layout() {}
  }

  public static final class mipmap {
    public static final int fb_add_img = 0x7f110093;

    public static final int fb_collect_fail_ic = 0x7f110094;

    public static final int fb_copy_ic = 0x7f110095;

    public static final int fb_def_img = 0x7f110096;

    public static final int fb_delect_icon = 0x7f110097;

    public static final int fb_history_icon = 0x7f110098;

    public static final int fb_main_img = 0x7f110099;

    public static final int fb_rect_check_icon = 0x7f11009a;

    public static final int fb_rect_uncheck_icon = 0x7f11009b;

    public static final int fb_submint_success_ic = 0x7f11009c;

    private mipmap() {}
  }

  public static final class string {
    public static final int fb_back_continue_text = 0x7f140198;

    public static final int fb_back_details_text = 0x7f140199;

    public static final int fb_back_number_text = 0x7f14019a;

    public static final int fb_back_reply_text = 0x7f14019b;

    public static final int fb_back_submitted_text = 0x7f14019c;

    public static final int fb_cls_lable = 0x7f14019d;

    public static final int fb_cls_lable_1 = 0x7f14019e;

    public static final int fb_cls_lable_2 = 0x7f14019f;

    public static final int fb_cls_lable_other = 0x7f1401a0;

    public static final int fb_copy_success = 0x7f1401a1;

    public static final int fb_dialog_agree = 0x7f1401a2;

    public static final int fb_dialog_cancel = 0x7f1401a3;

    public static final int fb_dialog_confirm = 0x7f1401a4;

    public static final int fb_dialog_des1 = 0x7f1401a5;

    public static final int fb_dialog_des2 = 0x7f1401a6;

    public static final int fb_dialog_des3 = 0x7f1401a7;

    public static final int fb_dialog_tip = 0x7f1401a8;

    public static final int fb_email_hit_text = 0x7f1401a9;

    public static final int fb_hit_text = 0x7f1401aa;

    public static final int fb_issue_type_text = 0x7f1401ab;

    public static final int fb_load_more_complete = 0x7f1401ac;

    public static final int fb_load_more_end = 0x7f1401ad;

    public static final int fb_load_more_fail = 0x7f1401ae;

    public static final int fb_load_more_loading = 0x7f1401af;

    public static final int fb_log_cllect_fail_skip = 0x7f1401b0;

    public static final int fb_log_cllecting = 0x7f1401b1;

    public static final int fb_log_cllecting_fail_tip = 0x7f1401b2;

    public static final int fb_log_cllecting_skip = 0x7f1401b3;

    public static final int fb_log_cllecting_tip = 0x7f1401b4;

    public static final int fb_log_collect_fail = 0x7f1401b5;

    public static final int fb_log_recollect = 0x7f1401b6;

    public static final int fb_main_agree = 0x7f1401b8;

    public static final int fb_main_des = 0x7f1401b9;

    public static final int fb_main_issue = 0x7f1401ba;

    public static final int fb_main_log_mode = 0x7f1401bb;

    public static final int fb_main_tip = 0x7f1401bc;

    public static final int fb_maxtip_text = 0x7f1401bd;

    public static final int fb_mine_feed_back = 0x7f1401be;

    public static final int fb_question_suggest = 0x7f1401bf;

    public static final int fb_shared_text = 0x7f1401c0;

    public static final int fb_submit_confir_tip = 0x7f1401c1;

    public static final int fb_submit_empty_tip1 = 0x7f1401c2;

    public static final int fb_submit_empty_tip2 = 0x7f1401c3;

    public static final int fb_submit_empty_tip3 = 0x7f1401c4;

    public static final int fb_submit_handle_tip = 0x7f1401c5;

    public static final int fb_submit_success_tip = 0x7f1401c6;

    public static final int fb_submit_text = 0x7f1401c7;

    public static final int fb_suggestions_text = 0x7f1401c8;

    private string() {}
  }
}
