/*
 * Static helpers that sign in to and out of the IM SDK through TIMManager and build PersonalInfo
 * registration payloads. Each build method creates a new PersonalInfo and fills the same four
 * device identifiers from DeviceUtil and TelephonyUtil. It then copies in its own form fields. The
 * register methods hand such a payload, with the caller's callback, to a new RegisterApi. No state
 * is kept between calls.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class ImLoginHelper {

    private static final String TAG = "IMLoginService";

    private ImLoginHelper() {
    }

    public static void login2(String username, String sig, TIMCallBack callBack) {
        // Login is attempted only when both username and sig are non-null. Otherwise the method
        // returns without doing anything, and callBack is never invoked, so a caller waiting on it
        // gets no result.
        if (username != null
                && sig != null
                ) {
            TIMManager.getInstance().login(username, sig, callBack);
        }
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * Minimal registration payload: device identifiers plus sex, password and invite number.
     * Nickname, phone and the other fields are not set here.
     */
    public static PersonalInfo buildBasicInfo(String sex, String password,
                                              String inviteNum) {
        PersonalInfo info = new PersonalInfo();
        info.udid = DeviceUtil.getUdid();
        info.imei = TelephonyUtil.getIMEI();
        info.imsi = TelephonyUtil.getIMSI();
        info.mac = DeviceUtil.getMacAddress();
        info.sex = sex;
        info.pwd = password;
        info.invite_num = inviteNum;
        return info;
    }

    /** Registers an account for a verified phone number (username) with the given password. */
    public static void quickRegister(String username, String password, String inviteNum,
                                     ResponseCallback<PersonalInfo> callBack) {
        // Sex is passed as an empty string. The phone is set after the basic build because
        // buildBasicInfo takes no phone parameter.
        PersonalInfo info = buildBasicInfo("", password, inviteNum);
        info.phone = username;
        new RegisterApi().register(info, callBack);
    }

    /**
     * Same device fields as buildBasicInfo, plus nickname, zone, phone, and the sms value stored
     * in the code field.
     */
    public static PersonalInfo buildFullInfo(String nickname, String sex,
                                             String password, String inviteNum, String zone, String phone, String sms) {
        PersonalInfo info = new PersonalInfo();
        info.udid = DeviceUtil.getUdid();
        info.imei = TelephonyUtil.getIMEI();
        info.imsi = TelephonyUtil.getIMSI();
        info.mac = DeviceUtil.getMacAddress();
        info.sex = sex;
        info.nickname = nickname;
        info.pwd = password;
        info.invite_num = inviteNum;
        info.zone = zone;
        info.phone = phone;
        info.code = sms;
        return info;
    }

    /**
     * Like buildFullInfo but without zone, phone or code. The shanyanOneKeyInfo string is copied
     * through unchanged.
     */
    public static PersonalInfo buildOneKeyInfo(String nickname, String sex,
                                               String password, String inviteNum, String shanyanOneKeyInfo) {
        PersonalInfo info = new PersonalInfo();
        info.udid = DeviceUtil.getUdid();
        info.imei = TelephonyUtil.getIMEI();
        info.imsi = TelephonyUtil.getIMSI();
        info.mac = DeviceUtil.getMacAddress();
        info.sex = sex;
        info.nickname = nickname;
        info.pwd = password;
        info.invite_num = inviteNum;
        info.shanyanOneKeyInfo = shanyanOneKeyInfo;
        return info;
    }

    /**
     * 注册用户
     */
    public static void registerUser(String sex,
                                    String password, String inviteNum, ResponseCallback<PersonalInfo> callBack) {
        // Unlike quickRegister, no phone is set, so the payload carries only device identifiers,
        // sex, password and invite number.
        PersonalInfo info = buildBasicInfo(sex, password, inviteNum);
        new RegisterApi().register(info, callBack);
    }
}
