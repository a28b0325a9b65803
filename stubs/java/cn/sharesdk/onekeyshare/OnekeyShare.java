// Stand-in for ShareSDK's OnekeyShare: no share platforms of its own; show() opens a simple list dialog of
// the custom logos, and a tap on a row closes the dialog and calls that logo's listener with the row view.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private static final int ICON_DP = 40;
    private static final int PADDING_DP = 12;

    private final List<CustomerLogo> customerLogos = new ArrayList<>();

    /** The stand-in signs in to no platform, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    /** The stand-in has no platforms of its own to send the image to; the custom logos' listeners share it. */
    public void setImagePath(String imagePath) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.add(new CustomerLogo(logo, label, listener));
    }

    public void show(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (PADDING_DP * density);
        int iconSize = (int) (ICON_DP * density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(scrollView).create();
        for (CustomerLogo customerLogo : customerLogos) {
            TextView row = new TextView(context);
            row.setText(customerLogo.label);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            if (customerLogo.logo != null) {
                Drawable icon = new BitmapDrawable(context.getResources(), customerLogo.logo);
                icon.setBounds(0, 0, iconSize, iconSize);
                row.setCompoundDrawables(icon, null, null, null);
            }
            row.setOnClickListener(v -> {
                dialog.dismiss();
                customerLogo.listener.onClick(v);
            });
            list.addView(row);
        }
        dialog.show();
    }

    private static class CustomerLogo {
        final Bitmap logo;
        final String label;
        final View.OnClickListener listener;

        CustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            this.logo = logo;
            this.label = label;
            this.listener = listener;
        }
    }
}
