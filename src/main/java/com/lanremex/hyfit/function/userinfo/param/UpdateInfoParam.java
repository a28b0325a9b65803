/*
 * Encrypts a profile update. Seven name=value pairs, in fixed order, each with its value passed
 * through StringUtils.nullTanst, are joined with the inherited url by AESUtils.encryptFirsth, then
 * encrypted and returned as hex. All fields are strings, so callers turn numbers such as height
 * and aimStep into text themselves. A field left unset still sends its name.
 */
package com.lanremex.hyfit.function.userinfo.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class UpdateInfoParam extends BaseParam {
    public String sex;
    public String birthday;
    public String nickName;
    public String height;
    public String weight;
    public String avatar;
    public String aimStep;

    @Override
    public String getAES() {
        String param1 = "sex=" + StringUtils.nullTanst(sex);
        String param2 = "birthday=" + StringUtils.nullTanst(birthday);
        String param3 = "nickName=" + StringUtils.nullTanst(nickName);
        String param4 = "height=" + StringUtils.nullTanst(height);
        String param5 = "weight=" + StringUtils.nullTanst(weight);
        String param6 = "avatar=" + StringUtils.nullTanst(avatar);
        String param7 = "aimStep=" + StringUtils.nullTanst(aimStep);
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2, param3, param4, param5, param6, param7)));
    }
}
