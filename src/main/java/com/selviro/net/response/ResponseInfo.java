/*
 * Turns each ReturnCodeType reported by the OktCallback base class into user feedback. Most
 * failure codes show a fixed toast string. RESIGNIN and unlisted codes show the server's own
 * message from the result. TOKEN sends a broadcast with NetConfig.TOKEN_VAILD so that receivers
 * elsewhere can react to a token the server no longer accepts. FINSH and DIMISSION show nothing.
 */
package com.selviro.net.response;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.selviro.net.NetConfig;
import com.selviro.net.R;
import com.selviro.net.dto.base.MessageDTO;

/**
 * 网络加载信息处理
 */
public class ResponseInfo extends OktCallback {
    public ResponseInfo(Context context, RequestListener backResponse, Class<?>... clazz) {
        super(context, backResponse, clazz);
    }


    @Override
    public void responseInfo(ReturnCodeType type, MessageDTO result) {
        // Each case ends in break, so exactly one kind of feedback is given per response.
        switch (type) {
            case FINSH://执行成功 //不提示
                break;
            case PSWDERROR:
                Toast.makeText(mContext, R.string.return_pswd_error_error, Toast.LENGTH_SHORT).show();
                break;
            case FAIL://失败
                Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT).show();
                break;
            case RECOIDERROR:
                Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT).show();
                break;
            case NOTEXIST://不存在
                Toast.makeText(mContext, R.string.return_not_exist_text, Toast.LENGTH_SHORT).show();
                break;
            case EXIST://已经存在
                Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT).show();
                break;
            case DIMISSION:
                break;
            case RESIGNIN://需要重新登录
                // Reads the message from result, so result must be non-null for this code and for
                // the default case.
                ToastTool.showNormalShort(mContext,result.getMsg());
                break;
            case TOKEN://TOKEN失效需要重新登录
                mContext.sendBroadcast(new Intent(NetConfig.TOKEN_VAILD));
                break;
            default:
                ToastTool.showNormalShort(mContext, result.getMsg());
                break;
        }
    }
}
