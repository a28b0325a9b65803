/*
 * Builds the encrypted login request body. Account and device go through nullTanst, and the
 * password through Md5AES.encryption, each as a key=value string. AESUtils.encryptFirsth combines
 * them with the inherited url, and the result is encrypted and returned as a hex string.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class LoginParam extends BaseParam {
    public String account;
    public String password;
    public String loginDevice;

    @Override
    public String getAES() {
        String param1 = "account=" + StringUtils.nullTanst(account);
        // The password is passed to Md5AES.encryption directly, not through nullTanst like the
        // other two fields.
        String param2 = "password=" + Md5AES.encryption(password);
        String param3 = "loginDevice=" + StringUtils.nullTanst(loginDevice);
        // The parameters reach encryptFirsth in the fixed order account, password, loginDevice,
        // after the url.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2, param3)));
    }

    @Override
    public String toString() {
        return "LoginParam{" +
                "url='" + url + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", loginDevice='" + loginDevice + '\'' +
                '}';
    }
}
