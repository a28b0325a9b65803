/*
 * Shows a share panel for an image file with six custom buttons and sends the image straight to
 * the chosen app. showShare records the file path and builds mapPackageName from the apps that
 * accept image/png sends. Each button's handler then looks up its app there and either launches an
 * ACTION_SEND restricted to that package or shows a toast saying the app is missing. The path and
 * the map are instance state, so the same ShareUtils must have run showShare before any button
 * handler.
 */
package com.lanremex.hyfit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanremex.hyfit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {

    /**
     * Short prefixes filter send targets in getShareApp and longer ones select the package in
     * setImage; map keys are the long name for Facebook and Twitter and the short one for
     * Instagram, Line and Kakao, with WhatsApp using its single name.
     */
    private final String COM_FACEBOOK = "com.facebook";       //Facebook
    private final String COM_FACEBOOK_KATANA = "com.facebook.katana";
    private final String COM_INSTAGRAM = "com.instagram";       //Instagram
    private final String COM_INSTAGRAM_ANDROID = "com.instagram.android";
    private final String COM_TWITTER = "com.twitter";       //Twitter
    private final String COM_TWITTER_ANDROID = "com.twitter.android";
    private final String COM_WHATSAPP = "com.whatsapp";
    private final String COM_LINE = "jp.naver.line";
    private final String COM_LINE_ANDROID = "jp.naver.line.android";
    private final String COM_KAKAO = "com.kakao";
    private final String COM_KAKAO_ANDROID = "com.kakao.talk";
    private final String COM_LINKEDIN = "com.linkedin";
    private final String COM_LINKEDIN_ANDROID = "com.linkedin.android";
    private final String COM_TENCENT_MOBILEQQ = "com.tencent.mobileqq";

    /**
     * Set by showShare and read when a button is tapped, so calling showShare again on the same
     * instance changes which file an open panel sends.
     */
    private String filePatn;

    /**
     * Maps a fixed key per app to the installed package name found for it; null only until
     * showShare first runs, since setImage always returns a map.
     */
    private Map<String, String> mapPackageName;



    public void showShare(final Context context, String filePatn) {
        this.filePatn = filePatn;
        mapPackageName = setImage(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(this.filePatn);

        // Each custom logo pairs a bitmap, a label and a click listener; the listener uses the
        // clicked view's context rather than the one passed to showShare.
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_facebook)),"Facebook", new View.OnClickListener() {
            public void onClick(View v) {
                shareToFacebook(v.getContext());
            }
        });

        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_twitter)),"Twitter", new View.OnClickListener() {
            public void onClick(View v) {
                shareTotwitter(v.getContext());
            }
        });

        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_whatsapp)),"Whatsapp", new View.OnClickListener() {
            public void onClick(View v) {
                shareTowhatsapp(v.getContext());
            }
        });

        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_instagram)),"Instagram", new View.OnClickListener() {
            public void onClick(View v) {
                shareToInstagram(v.getContext());
            }
        });

        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_line)),"Line", new View.OnClickListener() {
            public void onClick(View v) {
                shareToLine(v.getContext());
            }
        });

        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ssdk_oks_classic_kakaotalk)),"Kakao", new View.OnClickListener() {
            public void onClick(View v) {
                shareToKakao(v.getContext());
            }
        });

        oks.show(context);
    }

    private void shareToFacebook(Context context) {
        String facebookPackageName;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_facebook, Toast.LENGTH_SHORT).show();
            return;
        }
        // Looks up the Facebook key; the toast on null covers devices where no com.facebook.katana
        // send target was found.
        if ((facebookPackageName = mapPackageName.get(COM_FACEBOOK_KATANA)) != null) {
            actionShare_sms_email_facebook(facebookPackageName, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_facebook, Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToLine(Context context) {
        String lineName;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_line, Toast.LENGTH_SHORT).show();
            return;
        }
        // Line is stored under the short jp.naver.line key even though setImage matched the longer
        // jp.naver.line.android prefix.
        if ((lineName = mapPackageName.get(COM_LINE)) != null) {
            actionShare_sms_email_facebook(lineName, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_line, Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToKakao(Context context) {
        String kakaoName;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_kakao, Toast.LENGTH_SHORT).show();
            return;
        }
        if ((kakaoName = mapPackageName.get(COM_KAKAO)) != null) {
            actionShare_sms_email_facebook(kakaoName, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_kakao, Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToInstagram(Context context) {
        String instagramName;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_instagram, Toast.LENGTH_SHORT).show();
            return;
        }
        // Instagram, like Line and Kakao, is keyed by its short prefix, so this lookup must use
        // COM_INSTAGRAM, not COM_INSTAGRAM_ANDROID.
        if ((instagramName = mapPackageName.get(COM_INSTAGRAM)) != null) {
            actionShare_sms_email_facebook(instagramName, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_instagram, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareTotwitter(Context context) {

        String name;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_twitter, Toast.LENGTH_SHORT).show();
            return;
        }
        if ((name = mapPackageName.get(COM_TWITTER_ANDROID)) != null) {
            actionShare_sms_email_facebook(name, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_twitter, Toast.LENGTH_SHORT).show();
        }

    }

    private void shareTowhatsapp(Context context) {

        String name;
        if (mapPackageName == null) {
            Toast.makeText(context, R.string.share_no_whatsapp, Toast.LENGTH_SHORT).show();
            return;
        }
        // WhatsApp has one name serving as prefix and key; a package such as com.whatsapp.w4b also
        // matches it, and whichever appears later in the query result wins.
        if ((name = mapPackageName.get(COM_WHATSAPP)) != null) {
            actionShare_sms_email_facebook(name, context, "");
        } else {
            Toast.makeText(context, R.string.share_no_whatsapp, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Narrows the broad send targets to specific apps: com.facebook.orca passes getShareApp's
     * com.facebook filter but not the com.facebook.katana test here, so it is not stored. A
     * package with several send activities appears several times, and the LinkedHashMap keeps one
     * entry per key.
     */
    private Map<String, String> setImage(Context context) {

        Map<String, String> mapPackageName = new LinkedHashMap<>();

        List<ResolveInfo> resolveInfoList = getShareApp(context);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.startsWith(COM_FACEBOOK_KATANA)) {
                mapPackageName.put(COM_FACEBOOK_KATANA, packageName);
            }
            if (packageName.startsWith(COM_TWITTER_ANDROID)) {
                mapPackageName.put(COM_TWITTER_ANDROID, packageName);
            }
            if (packageName.startsWith(COM_WHATSAPP)) {
                mapPackageName.put(COM_WHATSAPP, packageName);
            }
            if (packageName.startsWith(COM_INSTAGRAM_ANDROID)) {
                mapPackageName.put(COM_INSTAGRAM, packageName);
            }
            if (packageName.startsWith(COM_LINE_ANDROID)) {
                mapPackageName.put(COM_LINE, packageName);
            }
            if (packageName.startsWith(COM_KAKAO_ANDROID)) {
                mapPackageName.put(COM_KAKAO, packageName);
            }
        }
        return mapPackageName;

    }

    /**
     * Asks the PackageManager for activities that accept ACTION_SEND of image/png in the default
     * category and keeps those whose package starts with one of the six short prefixes; the result
     * may be empty, which leaves every share button showing its toast.
     */
    private ArrayList<ResolveInfo> getShareApp(Context context) {
        ArrayList<ResolveInfo> result = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("image/png");
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (packageName.startsWith(COM_FACEBOOK)) {
                result.add(info);
            }
            if (packageName.startsWith(COM_TWITTER)) {
                result.add(info);
            }
            if (packageName.startsWith(COM_WHATSAPP)) {
                result.add(info);
            }
            if (packageName.startsWith(COM_INSTAGRAM)) {
                result.add(info);
            }
            if (packageName.startsWith(COM_LINE)) {
                result.add(info);
            }
            if (packageName.startsWith(COM_KAKAO)) {
                result.add(info);
            }
        }
        return result;

    }

    /**
     * Sends the image as EXTRA_STREAM through a content Uri from the FileProvider whose authority
     * is this package name plus .fileprovider; getUriForFile throws IllegalArgumentException when
     * filePatn lies outside the paths that provider exposes.
     */
    private void actionShare_sms_email_facebook(String name, Context context, String contentText) {
        Intent shareSMS = new Intent(Intent.ACTION_SEND);
        shareSMS.setType("image/jpeg");
        shareSMS.putExtra(Intent.EXTRA_SUBJECT, "SchwinnCycleNav Ride Share");
        shareSMS.putExtra(Intent.EXTRA_TEXT, contentText);
        File pictureFile = new File(filePatn);
        shareSMS.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", pictureFile));
        shareSMS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // setPackage limits the chooser to that app's send activities, and the chooser title is
        // the package name itself.
        shareSMS.setPackage(name);
        context.startActivity(Intent.createChooser(shareSMS, name));
    }


}
