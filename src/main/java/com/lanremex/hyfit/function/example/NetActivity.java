/*
 * Example screen that shows the home-tab layout and, on init, sends a login request with a
 * hard-coded account and password plus the device IMEI; nothing is done with the returned user
 * info.
 */
package com.lanremex.hyfit.function.example;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.login.param.LoginParam;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.ys.module.utils.AppUtils;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;

public class NetActivity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_tab;
    }



    @Override
    protected void init() {

        login();

    }

    private void login(){
        LoginParam loginParam = new LoginParam();
        loginParam.account = "10000000000";
        loginParam.password = "PASSWORD_PLACEHOLDER";
        // The device identifier is read through AppUtils.getIMEI with this activity as context.
        loginParam.loginDevice = AppUtils.getIMEI(this);
        // getHttp comes from BaseActivity; the success callback is empty, so a successful response
        // is discarded.
        getHttp().login(loginParam, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> userInfoDTODataMessageDTO) {

            }
        });
    }
}
