/*
 * Builds the encrypted registration request body. Six fields become key=value strings: the
 * password goes through Md5AES.encryption and the others through nullTanst. They are combined with
 * the url by AESUtils.encryptFirsth, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class RegisterParam extends BaseParam {
    public String mobileOrEmail;
    public String password;
    public String smsCode;
    public String loginDevice;
    public String nickName;
    public String userName;

    @Override
    public String getAES() {
        String param1 = "mobileOrEmail="+StringUtils.nullTanst(mobileOrEmail);
        // Only the password goes through Md5AES.encryption; the other five fields go through
        // nullTanst.
        String param2 = "password="+Md5AES.encryption(password);
        String param3 = "smsCode="+StringUtils.nullTanst(smsCode);
        String param4 = "loginDevice="+StringUtils.nullTanst(loginDevice);
        String param5 = "nickName="+StringUtils.nullTanst(nickName);
        String param6 = "userName="+StringUtils.nullTanst(userName);
        // The order is url, then mobileOrEmail, password, smsCode, loginDevice, nickName and
        // userName. This matches the param numbering, not the field declarations.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2, param3, param4,param5,param6)));
    }

    @Override
    public String toString() {
        return "RegisterParam{" +
                "url='" + url + '\'' +
                "mobileOrEmail='" + mobileOrEmail + '\'' +
                ", password='" + password + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", loginDevice='" + loginDevice + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
