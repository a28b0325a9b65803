/*
 * Builds the reward and sign-in popups in the translucent no-title style. getDialog wraps any
 * content view in a shared root layout that adds a close image, makes the dialog non-cancelable
 * and runs an optional dismiss listener before closing. Both reward dialogs are built on it, while
 * the sign-in dialog inflates its own layout with its own close image. Each method inflates,
 * fills, wires and shows its dialog itself.
 */
package com.lanremex.hyfit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanremex.hyfit.R;

public class DialogUtils {

    /**
     * 广告奖励弹窗
     *
     * @param activity
     * @param onClickListener     按钮点击监听
     * @param dismissClickListener 关闭按钮点击监听
     */
    public static void showRewardPromptDialog(Activity activity, View.OnClickListener onClickListener, OnDialogDismissClickListener dismissClickListener) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_video_reward_prompt, null);

        Dialog dialog = getDialog(activity, contentView, dismissClickListener);

        // The caller's listener runs before the dialog is dismissed; a null listener just closes
        // it.
        contentView.findViewById(R.id.dialog_video_reward_prompt_btn_tv).setOnClickListener(v -> {
            if (onClickListener != null)
                onClickListener.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * 广告结束后 积分奖励弹窗
     *
     * @param activity
     * @param rewardNum
     * @param code
     */
    public static void showRewardDialog(Activity activity, int rewardNum, int code) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_video_reward, null);

        Dialog dialog = getDialog(activity, contentView);

        TextView rewardGetTv = contentView.findViewById(R.id.dialog_video_reward_get_tv);
        // Zero shows a fixed message; otherwise e.g. 30 gives text_get, then 30 in the highlight
        // color, then text_reward_num.
        if (rewardNum == 0) {
            rewardGetTv.setText(R.string.text_reward_give);
        } else {
            String numStr = String.valueOf(rewardNum);
            SpannableString ss = new SpannableString(numStr);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#32EEC8")), 0, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rewardGetTv.setText(R.string.text_get);
            rewardGetTv.append(ss);
            rewardGetTv.append(activity.getString(R.string.text_reward_num));
        }

        // -1 means the reward succeeded; any other code is appended to the failure prompt, e.g. 5
        // gives the prompt text followed by 5.
        if (code == -1) {//奖励成功
            ((TextView) contentView.findViewById(R.id.dialog_video_reward_points_num_tv)).setText(R.string.text_receive_reward);
        } else {
            ((TextView) contentView.findViewById(R.id.dialog_video_reward_points_num_tv)).setText(activity.getString(R.string.text_exchange_fail_prompt) + code);
        }

        contentView.findViewById(R.id.dialog_video_reward_btn_tv).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    public interface OnDialogDismissClickListener {
        void onDismissClick();
    }

    public static Dialog getDialog(Activity activity, View contentView) {
        return getDialog(activity, contentView, null);
    }

    /**
     * setCancelable(false) blocks back presses and outside taps, so the close image and any
     * buttons in the content are the ways to dismiss.
     */
    public static Dialog getDialog(Activity activity, View contentView, OnDialogDismissClickListener dismissClickListener) {
        Dialog dialog = new Dialog(activity, R.style.Translucent_NoTitle);

        View baseContentRl = activity.getLayoutInflater().inflate(R.layout.dialog_root_with_close, null);
        RelativeLayout addContentRl = baseContentRl.findViewById(R.id.dialog_root_with_close_container_rl);
        // The content view is added into the container, so it must not already have a parent.
        addContentRl.addView(contentView);

        ImageView closeImg = baseContentRl.findViewById(R.id.dialog_root_with_close_img);
        closeImg.setOnClickListener(v -> {
            if (dismissClickListener != null)
                dismissClickListener.onDismissClick();
            dialog.dismiss();
        });

        dialog.setCancelable(false);
        dialog.setContentView(baseContentRl);

        return dialog;
    }

    /**
     * 签到后 领取弹窗
     *
     * @param activity
     * @param continuousTimes 连续天数
     * @param signInPoints    此次签到获得积分数
     * @param videoPoints     视频获得积分
     */
    public static void showSignInDialog(Activity activity, int continuousTimes, int signInPoints, int videoPoints) {

        // Unlike getDialog this dialog stays cancelable and has no dismiss listener.
        Dialog dialog = new Dialog(activity, R.style.Translucent_NoTitle);

        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        // More than one day uses the formatted continuous string; one or fewer concatenates the
        // checked-in text, the count and the day text.
        if (continuousTimes > 1) {
            ((TextView) contentView.findViewById(R.id.dialog_sign_in_continuous_tv))
                    .setText(StringUtils.formatStr(activity.getString(R.string.dialog_sign_in_continuous), continuousTimes));
        } else {
            ((TextView) contentView.findViewById(R.id.dialog_sign_in_continuous_tv))
                    .setText(activity.getString(R.string.text_checked_in) + continuousTimes + activity.getString(R.string.text_day));
        }
        ((TextView) contentView.findViewById(R.id.dialog_sign_in_points_award_tv))
                .setText(StringUtils.formatStr(activity.getString(R.string.dialog_sign_in_get_points), signInPoints));
        ((TextView) contentView.findViewById(R.id.dialog_sign_in_video_award_tv))
                .setText(activity.getString(R.string.dialog_sign_in_get_extra_mission) + videoPoints);

        contentView.findViewById(R.id.dialog_sign_in_close_img)
                .setOnClickListener(v -> {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                });

        dialog.setContentView(contentView);
        dialog.show();
    }
}
