/*
 * Keeps the signed-in user's session in one static PersonalInfo in memory, mirrored to the
 * preference file named by SESSION_NAME through PrefStore. Setters change only memory, and save
 * methods write only the file. Most getters return the in-memory value when it is non-empty;
 * otherwise they call loadSession to refill memory from the file and then read the key straight
 * from the file. saveSession and saveSessionIfValid copy a fixed set of fields to the file, and
 * loadSession reads that set back plus the password. Prices, level and several flags live only in
 * the file, and nothing here is locked.
 */
package unnamed;

import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalInfo;

/**
 * 用户登录session
 */

public class UserSession {
    /**
     * The one shared in-memory session. clearUserInfo replaces this object rather than emptying
     * it, so a reference obtained earlier from getInfo keeps the old values.
     */
    private static PersonalInfo info = new PersonalInfo();

    public static String SESSION_NAME = "user_session";
    /** The session's preference file (the same file as SESSION_NAME). */
    public static String PREFS_NAME = SESSION_NAME;
    /**
     * Shared store on the session file. In this class it is used only to read values back for the
     * log line in saveSession; every other access builds a new PrefStore.
     */
    static PrefStore prefs = new PrefStore(SESSION_NAME);
    public static PersonalInfo getInfo() {
        return info;
    }

    public static void setUserid(String userid) {
        info.userid = userid;
    }

    /**
     * Writes only the file; call setUserid as well to update memory.
     */
    public static void saveUserid(String userid){
        //userid放置到持久化sp中
        new PrefStore(SESSION_NAME).putString("userid", userid);
    }

    public static String getUserid() {
        //内存为空时从SharedPreferences中获取一次userId的值，如果还是空，那么则返回空串。
        if (!StringUtils4.isEmpty(info.userid))
        {
            return info.userid;
        }
        else {
            //重新加载一次内存中的session
            loadSession();
            // The loadSession call above overwrites every field it loads with the stored values.
            // Any value set in memory but never saved, such as a nickname from setNickname, is
            // therefore lost whenever userid is empty in memory.
            String storedUserId = new PrefStore(SESSION_NAME).getString("userid");
            //如果依然没有获取到userid，则返回空串。
            if (StringUtils4.isEmpty(storedUserId))
                return "";
            return storedUserId;
        }
    }

    public static void setPassword(String pwd) {
        info.pwd = pwd;
    }

    public static void savePassword(String password){
        new PrefStore(SESSION_NAME).putString("password", password);
    }

    /**
     * Same memory-then-file pattern as getUserid, under the password key. saveSession never writes
     * the password, so the stored value comes only from savePassword.
     */
    public static String getPassword() {
        if (!StringUtils4.isEmpty(info.pwd))
            return info.pwd;
        else {
            loadSession();
            String storedPwd = new PrefStore(SESSION_NAME).getString("password");
            if (StringUtils4.isEmpty(storedPwd))
                return "";

            return storedPwd;
        }
    }

    public static void setUserLoginMode(String userLoginMode){
        info.userLoginMode = userLoginMode;
    }

    public static void saveUserLoginMode(String userLoginMode){
        new PrefStore(SESSION_NAME).putString("userLoginMode", userLoginMode);
    }

    /**
     * Keeps memory and file in step. Null or empty input stores "1" in both, so getUserLoginMode
     * afterwards returns "1" instead of an empty string.
     */
    public static void persistUserLoginMode(String userLoginMode){
        // userLoginMode为null或者空时使用"1"
        if(!TextUtils.isEmpty(userLoginMode)){
            setUserLoginMode(userLoginMode);
            saveUserLoginMode(userLoginMode);
        }else{
            setUserLoginMode("1");
            saveUserLoginMode("1");
        }
    }

    // 本地获取登录方式
    public static String getUserLoginMode() {
        // loadSession does not load userLoginMode. When memory is empty, the value comes only from
        // the file read below, and memory stays empty.
        if (!StringUtils4.isEmpty(info.userLoginMode))
            return info.userLoginMode;
        else {
            loadSession();    //重新加载一次内存中的session
            String userLoginMode = new PrefStore(SESSION_NAME).getString("userLoginMode");
            if (StringUtils4.isEmpty(userLoginMode))
                return "";
            return userLoginMode;
        }
    }

    public static void setAdolescentModel(String adolescentModel){
        info.adolescentModel = adolescentModel;
    }

    public static void saveAdolescentModel(String adolescentModel){
        new PrefStore(SESSION_NAME).putString("adolescentModel", adolescentModel);
    }

    /**
     * Returns "2" when neither memory nor file has a value, while the other string getters return
     * an empty string. loadSession does not load this key, so memory is never refilled here.
     */
    public static String getAdolescentModel() {
        if (!StringUtils4.isEmpty(info.adolescentModel))
            return info.adolescentModel;
        else {
            loadSession();    //重新加载一次内存中的session
            String adolescentModel = new PrefStore(SESSION_NAME).getString("adolescentModel");
            if (StringUtils4.isEmpty(adolescentModel))
                return "2";
            return adolescentModel;
        }
    }

    public static void setUsersig(String usersig) {
        info.usersig = usersig;
    }

    public static void saveUsersig(String usersig){
        new PrefStore(SESSION_NAME).putString("usersig", usersig);
    }

    public static String getUsersig() {
        if (!StringUtils4.isEmpty(info.usersig))
            return info.usersig;
        else {
            loadSession();    //重新加载一次内存中的session
            String storedUsersig = new PrefStore(SESSION_NAME).getString("usersig");
            if (TextUtils.isEmpty(storedUsersig))
                return "";
            return storedUsersig;
        }
    }

    public static void setUsernum(String usernum){
        info.usernum = usernum;
    }

    public static void saveUsernum(String usernum){
        new PrefStore(SESSION_NAME).putString("usernum", usernum);
    }

    /**
     * Returns the usernum field, despite the method name.
     */
    public static String getUserName() {
        if (!StringUtils4.isEmpty(info.usernum))
            return info.usernum;
        else {
            loadSession();    //重新加载一次内存中的session
            String storedUsernum = new PrefStore(SESSION_NAME).getString("usernum");
            if (StringUtils4.isEmpty(storedUsernum))
                return "";
            return storedUsernum;
        }
    }

    /**
     * 保存show_reverse_call设置
     */
    public static void saveShowReverseCall(int showReverseCall) {
        new PrefStore(SESSION_NAME).put("show_reverse_call",showReverseCall);
    }

    /**
     * Zero in memory counts as unset, so a stored 0 makes every call reload the whole session. The
     * file's value is then returned, with 0 as the default.
     */
    public static int getShowReverseCall() {
        if(info.show_reverse_call != 0){
            return info.show_reverse_call;
        }else {
            loadSession();
            return new PrefStore(SESSION_NAME).getInt("show_reverse_call", 0);
        }
    }

    public static void setBindPhonenumber(String phonenum) {
        info.bind_phonenumber = phonenum;
    }

    public static void saveBindPhonenumber(String bind_phonenumber){
        new PrefStore(SESSION_NAME).putString("bind_phonenumber", bind_phonenumber);
    }

    public static String getBindPhonenumber() {
        if (!StringUtils4.isEmpty(info.bind_phonenumber))
            return info.bind_phonenumber;
        else {
            loadSession();    //重新加载一次内存中的session
            String bingPhone = new PrefStore(SESSION_NAME).getString("bind_phonenumber");
            if (StringUtils4.isEmpty(bingPhone))
                return "";
            return bingPhone;
        }
    }

    /**
     * Writes the file and then memory, so one call leaves both in agreement, unlike the separate
     * set and save pairs.
     */
    public static void saveIsCertified(String isCertified) {
        new PrefStore(SESSION_NAME).putString("is_certified", isCertified);
        if(info != null){
            info.is_certified = isCertified;
        }
    }

    public static String getIsCertified() {
        if (!StringUtils4.isEmpty(info.is_certified))
            return info.is_certified;
        else {
            loadSession();    //重新加载一次内存中的session
            String storedIsCertified = new PrefStore(SESSION_NAME).getString("is_certified");
            if (StringUtils4.isEmpty(storedIsCertified))
                return "";
            return storedIsCertified;
        }
    }

    public static void setVerify(String verify) {
        info.verify = verify;
    }

    public static void saveVerify(String verify){
        new PrefStore(SESSION_NAME).putString("verify", verify);
    }

    public static String getVerify() {
        if (!StringUtils4.isEmpty(info.verify))
            return info.verify;
        else {
            loadSession();    //重新加载一次内存中的session
            String storedVerify = new PrefStore(SESSION_NAME).getString("verify");
            if (StringUtils4.isEmpty(storedVerify))
                return "";
            return storedVerify;
        }
    }

    /**
     * 是否为系统用户（verify为"4"）
     */
    public static boolean isSystemUser() {
        // A verify of "4" in either memory or file gives true. A non-"4" value in memory still
        // falls through to the file check; for example, memory "2" with file "4" returns true.
        if (!StringUtils4.isEmpty(info.verify) && info.verify.equals("4")) {

            return true;
        }else {
            loadSession();
            String storedVerify = new PrefStore(SESSION_NAME).getString("verify");
            if (!StringUtils4.isEmpty(storedVerify) && storedVerify.equals("4")) {

                return true;
            }else{
                return false;
            }
        }
    }

    public static void setHeadpho(String headpho) {
        info.headpho = headpho;
    }

    public static void saveHeadpho(String headpho){
        new PrefStore(SESSION_NAME).putString("headpho", headpho);
    }

    public static void saveSmallHeadpho(String headpho){
        new PrefStore(SESSION_NAME).putString("smallheadpho", headpho);
    }

    /**
     * No loadSession call here. headpho is neither written by saveSession nor read by loadSession,
     * so an empty memory value is answered straight from the file, and memory stays empty.
     */
    public static String getHeadpho() {
        if (!StringUtils4.isEmpty(info.headpho))
            return info.headpho;
        else {
            String storedHeadpho = new PrefStore(SESSION_NAME).getString("headpho");
            if (TextUtils.isEmpty(storedHeadpho))
                return "";
            return storedHeadpho;
        }
    }

    /**
     * Also skips loadSession, even though loadSession does load smallheadpho. The file is read
     * directly when memory is empty.
     */
    public static String getSmallHeadpho() {
        if (!StringUtils4.isEmpty(info.smallheadpho))
            return info.smallheadpho;
        else {
            String smallHeadpho = new PrefStore(SESSION_NAME).getString("smallheadpho");
            if (TextUtils.isEmpty(smallHeadpho))
                return "";
            return smallHeadpho;
        }
    }

    public static void setSex(String sex) {
        info.sex = sex;
    }

    public static void saveSex(String sex){
        // putString's boolean result is only logged, never checked.
        boolean is = new PrefStore(SESSION_NAME).putString("sex", sex);
        Logger.d("保存到 " + SESSION_NAME + " 的 sex ="  +sex +  " " + is);
    }

    public static String getSex() {
        if (!StringUtils4.isEmpty(info.sex))
            return info.sex;
        else {
            loadSession();    //重新加载一次内存中的session
            String storedSex = new PrefStore(SESSION_NAME).getString("sex");
            if (TextUtils.isEmpty(storedSex))
                return "";
            return storedSex;
        }
    }

    /**
     * Updates file and memory in one call, like saveIsCertified.
     */
    public static void saveNickname(String nickname){
        boolean is = new PrefStore(SESSION_NAME).putString("nickname", nickname);
        if(info != null){
            info.nickname = nickname;
        }
        Logger.d("保存到 " + SESSION_NAME + " 的 nickname ="  +nickname +  " " + is);
    }

    public static String getNickname(){
        if(!StringUtils4.isEmpty(info.nickname)){
            return info.nickname;
        }else {
            loadSession();
            String storeNickname = new PrefStore(SESSION_NAME).getString("nickname");
            if(TextUtils.isEmpty(storeNickname)){
                return "";
            }
            return storeNickname;
        }
    }

    public static void saveSoundPrice(String soundPrice) {
        new PrefStore(SESSION_NAME).putString("soundPrice", soundPrice);
    }

    /**
     * File only. setSoundPrice fills the in-memory soundprice field, which this getter never
     * reads, so a value set without saveSoundPrice or saveUserInfo is not seen here.
     */
    public static String getSoundPrice() {
        String storedSoundPrice = new PrefStore(SESSION_NAME).getString("soundPrice");
        if (TextUtils.isEmpty(storedSoundPrice))
            return "";
        return storedSoundPrice;
    }

    public static void saveVideoPrice(String videoPrice) {
        new PrefStore(SESSION_NAME).putString("videoPrice", videoPrice);
    }

    /**
     * File only, the same as getSoundPrice; setVideoPrice changes only memory.
     */
    public static String getVideoPrice() {
        String storedVideoPrice = new PrefStore(SESSION_NAME).getString("videoPrice");
        if (TextUtils.isEmpty(storedVideoPrice))
            return "";
        return storedVideoPrice;
    }

    /**
     * 获取私聊收费设置，默认为“1”
     */
    public static String getIsCharCharge() {
        // Asks PrefStore for "1" as the default. A stored empty string is returned as an empty
        // string.
        String chat_isfree = new PrefStore(SESSION_NAME).getString("ischarcharge", "1");
        if (TextUtils.isEmpty(chat_isfree))
            return "";
        return chat_isfree;
    }


    //保存私聊收费设置
    public static void saveIsCharCharge(String isCharCharge) {
        new PrefStore(SESSION_NAME).putString("ischarcharge", isCharCharge);

    }


    //收费描述
    public static void savePriceDesc( String priceDesc) {
        new PrefStore(SESSION_NAME).putString("priceDesc", priceDesc);
    }

    /**
     * 获取用户的私聊收费描述，为空时返回默认描述
     */
    public static String getPriceDesc() {
        // An empty or missing description falls back to the application's goldName followed by
        // "/分钟".
        String storedPriceDesc = new PrefStore(SESSION_NAME).getString("priceDesc");
        if (TextUtils.isEmpty(storedPriceDesc))
            return MiChatApplication.goldName + "/分钟";
        return storedPriceDesc;
    }

    /**
     * 保存是否支持语音
     */
    public static void saveCanvoice(String canvoice) {
        new PrefStore(SESSION_NAME).putString("canvoice", canvoice);
    }

    public static String getCanvoice() {
        // Passes "1" as the default, as getIsCharCharge does; getCanvideo follows the same rule.
        String storedCanvoice = new PrefStore(SESSION_NAME).getString("canvoice", "1");
        if (TextUtils.isEmpty(storedCanvoice))
            return "";
        return storedCanvoice;
    }

    /**
     * 保存是否支持视频
     */
    public static void saveCanvideo(String canvideo) {
        new PrefStore(SESSION_NAME).putString("canvideo", canvideo);
    }

    public static String getCanvideo() {
        String storedCanvideo = new PrefStore(SESSION_NAME).getString("canvideo", "1");
        if (TextUtils.isEmpty(storedCanvideo))
            return "";
        return storedCanvideo;
    }

    public static void saveLiveResolution(String live_resolution) {
        new PrefStore(SESSION_NAME).putString("live_resolution", live_resolution);
    }

    /**
     * 直播视频分辨率
     */
    public static String getLiveResolution() {
        // Follows the getUserid pattern. live_resolution is among the keys that saveSession writes
        // and loadSession reads back.
        if (!StringUtils4.isEmpty(info.live_resolution))
            return info.live_resolution;
        else {
            loadSession();
            String storedLiveResolution = new PrefStore(SESSION_NAME).getString("live_resolution");
            if (StringUtils4.isEmpty(storedLiveResolution))
                return "";
            return storedLiveResolution;
        }
    }


    /**
     * Writes eleven fields, each through a new PrefStore. The password, userLoginMode,
     * adolescentModel, headpho and the price settings are not included. Null fields are passed to
     * putString unchanged.
     */
    public static void saveSession() {
        new PrefStore(SESSION_NAME).putString("userid", info.userid);

        new PrefStore(SESSION_NAME).putString("usersig", info.usersig);
        new PrefStore(SESSION_NAME).putString("sex", info.sex);

        new PrefStore(SESSION_NAME).putString("verify", info.verify);

        new PrefStore(SESSION_NAME).putString("nickname", info.nickname);
        new PrefStore(SESSION_NAME).putString("is_certified", info.is_certified);
        new PrefStore(SESSION_NAME).putString("bind_phonenumber", info.bind_phonenumber);
        new PrefStore(SESSION_NAME).putString("smallheadpho", info.smallheadpho);
        new PrefStore(SESSION_NAME).putString("usernum", info.usernum);
        new PrefStore(SESSION_NAME).putString("live_resolution",info.live_resolution);
        new PrefStore(SESSION_NAME).put("show_reverse_call",info.show_reverse_call);

        // Reads the saved values back through the shared prefs instance, only for logging.
        Logger.d("UserSession", "userid=" + prefs.getString("userid")
                + "usersex=" + prefs.getString("sex"));
    }

    public static void saveSessionIfValid() {
        // Nothing is written unless both userid and usersig are non-empty, so an incomplete login
        // leaves the stored session as it was. Otherwise the same eleven keys as saveSession are
        // written.
        if (!TextUtils.isEmpty(info.userid) && !TextUtils.isEmpty(info.usersig)) {
            new PrefStore(SESSION_NAME).putString("userid", info.userid);

            new PrefStore(SESSION_NAME).putString("usersig", info.usersig);
            new PrefStore(SESSION_NAME).putString("sex", info.sex);

            new PrefStore(SESSION_NAME).putString("verify", info.verify);

            new PrefStore(SESSION_NAME).putString("nickname", info.nickname);
            new PrefStore(SESSION_NAME).putString("is_certified", info.is_certified);
            new PrefStore(SESSION_NAME).putString("bind_phonenumber", info.bind_phonenumber);
            new PrefStore(SESSION_NAME).putString("smallheadpho", info.smallheadpho);
            new PrefStore(SESSION_NAME).putString("usernum", info.usernum);
            new PrefStore(SESSION_NAME).putString("live_resolution",info.live_resolution);
            new PrefStore(SESSION_NAME).put("show_reverse_call",info.show_reverse_call);
        }
    }

    /**
     * Overwrites twelve in-memory fields from the file: the eleven saveSession writes, plus the
     * password. Anything set in memory but not saved is replaced. show_reverse_call defaults to 0.
     */
    public static void loadSession() {
        info.userid = new PrefStore(SESSION_NAME).getString("userid");
        info.usersig = new PrefStore(SESSION_NAME).getString("usersig");
        info.sex = new PrefStore(SESSION_NAME).getString("sex");

        info.verify = new PrefStore(SESSION_NAME).getString("verify");
        info.pwd = new PrefStore(SESSION_NAME).getString("password");

        info.nickname = new PrefStore(SESSION_NAME).getString("nickname");
        info.is_certified = new PrefStore(SESSION_NAME).getString("is_certified");
        info.bind_phonenumber = new PrefStore(SESSION_NAME).getString("bind_phonenumber");
        info.smallheadpho = new PrefStore(SESSION_NAME).getString("smallheadpho");
        info.usernum = new PrefStore(SESSION_NAME).getString("usernum");
        info.live_resolution = new PrefStore(SESSION_NAME).getString("live_resolution");
        info.show_reverse_call = new PrefStore(SESSION_NAME).getInt("show_reverse_call", 0);
    }

    public static void setNickname(String nickname) {
        info.nickname = nickname;
    }

    public static void setSmallHeadpho(String smallheadpho) {
        info.smallheadpho = smallheadpho;
    }

    public static void setCertified(String isCertified) {
        info.is_certified = isCertified;
    }

    public static void setLiveResolution(String liveResolution) {
        info.live_resolution = liveResolution;
    }

    public static void setShowReverseCall(int showReverseCall) {
        info.show_reverse_call = showReverseCall;
    }

    public static void setVideoPrice(String videoPrice) {
        info.videoprice = videoPrice;
    }

    public static void setSoundPrice(String soundPrice) {
        info.soundprice = soundPrice;
    }

    public static void setPriceDesc(String priceDesc) {
        info.pricedesc = priceDesc;
    }

    public static void setCanVoice(String canvoice) {
        info.canvoice = canvoice;
    }

    public static void setCanVideo(String canvideo) {
        info.canvideo = canvideo;
    }

    public static void setLevelInfo(PersonalInfo.LivePrivilegeData levelInfo) {
        info.level_info = levelInfo;
    }

    /**
     * Saves the session (saveSession) and the profile values set above: prices, price text,
     * voice/video switches and the live privilege data.
     */
    public static void saveUserInfo() {
        // saveSession runs first. The remaining calls then copy the in-memory price, description,
        // voice/video and level fields to their own keys.
        saveSession();
        saveVideoPrice(info.videoprice);
        saveSoundPrice(info.soundprice);
        savePriceDesc(info.pricedesc);
        saveCanvoice(info.canvoice);
        saveCanvideo(info.canvideo);
        saveLivePrivilege(info.level_info);
    }

    /** Forgets the signed-in user: the in-memory session and the saved session file. */
    public static void clearUserInfo() {
        // A new empty PersonalInfo takes the place of the old one. Getters then find memory empty
        // and fall back to the file, which is cleared next.
        info = new PersonalInfo();
        new PrefStore(SESSION_NAME).clear();
    }

    /** "1" when a live room may start without a picked cover. */
    public static String getAutoCoverFlag() {
        // Defaults to "0" when the key is absent; no method in this class writes auto_cover.
        return new PrefStore(SESSION_NAME).getString("auto_cover", "0");
    }

    /**
     * 保存直播获取到的特权信息
     */
    public static void saveLivePrivilege(PersonalInfo.LivePrivilegeData privilegeData){
        // A null privilegeData writes nothing and keeps the previously stored values. The img
        // field is stored under the grade_img key.
        if (privilegeData != null){
            new PrefStore(SESSION_NAME).putString("welcome_type",privilegeData.welcome_type);
            new PrefStore(SESSION_NAME).putString("bullet_screen_type",privilegeData.bullet_screen_type);
            new PrefStore(SESSION_NAME).putString("level",privilegeData.level);
            new PrefStore(SESSION_NAME).putString("exp",privilegeData.exp);
            new PrefStore(SESSION_NAME).putString("exp_per",privilegeData.exp_per);
            new PrefStore(SESSION_NAME).putString("grade_img",privilegeData.img);
        }
    }

    /**
     * 获取等级
     * @return 等级
     */
    public static String getLevel(){
        String level = new PrefStore(SESSION_NAME).getString("level");
        if (TextUtils.isEmpty(level))
            return "0";
        return level;
    }

    /**
     * Returns 0 when the stored level is missing, empty or not an integer. For example, "12" gives
     * 12, and "abc" gives 0 because the parse exception is swallowed.
     */
    public static int getIntLevel(){
        int level = 0;
        try {
            String level_st = new PrefStore(SESSION_NAME).getString("level");
            if(!TextUtils.isEmpty(level_st)) {
                level = Integer.parseInt(level_st);
            }
        }catch (Exception e){

        }
        return level;
    }

    public static void setLevel(String user_level){
        // Writes only a non-empty value that differs from getLevel. Since getLevel returns "0" for
        // a missing level, setLevel("0") on an empty store writes nothing.
        if(!TextUtils.isEmpty(user_level) && !user_level.equals(getLevel())) {
            new PrefStore(SESSION_NAME).putString("level", user_level);
        }
    }

    /**
     * 获取当前等级经验值
     * @return 经验值
     */
    public static String getExp(){
        // Returns "0" when absent, as getLevel and getExpPer do.
        String exp = new PrefStore(SESSION_NAME).getString("exp");
        if (TextUtils.isEmpty(exp))
            return "0";
        return exp;
    }

    /**
     * No default is applied; the store's result for a missing key is returned as is.
     */
    public static String getGradeImg(){
        return new PrefStore(SESSION_NAME).getString("grade_img");
    }

    /**
     * 获取下一等级经验
     * @return 下一等级经验
     */
    public static String getExpPer(){
        String expPer = new PrefStore(SESSION_NAME).getString("exp_per");
        if (TextUtils.isEmpty(expPer))
            return "0";
        return expPer;
    }

    /**
     * Stores the flag that isUpdateExp reads, which defaults to false.
     */
    public static void saveUpdateExp(boolean isUpdate){
        new PrefStore(SESSION_NAME).put("update_exp",isUpdate);
    }

    public static boolean isUpdateExp(){
        return new PrefStore(SESSION_NAME).getBoolean("update_exp", false);
    }

    /**
     * 保存关闭快速打招呼
     */
    public static void saveCloseQuickHi(){
        // Only ever sets the flag to true; no method in this class sets it back to false.
        new PrefStore(SESSION_NAME).put("close_quick_hi",true);
    }


    /**
     * 是否已关闭快速打招呼
     */
    public static boolean isCloseQuickHi(){
        return new PrefStore(SESSION_NAME).getBoolean("close_quick_hi",false);
    }


    /**
     * 存储主播端字号大小
     *
     */
    public static void saveAnchorSize(float anchorSize){
        new PrefStore(SESSION_NAME).put("anchor_size",anchorSize);
    }

    /**
     * 获取主播端字体大小
     */
    public static float getAnchorSize(){
        // Defaults to 14.0f when no size has been saved.
        return new PrefStore(SESSION_NAME).getFloat("anchor_size",14.0f);
    }

    /**
     * 存储直播菜单的版本号
     */
    public static void saveLiveMenuVersion(int version){
        new PrefStore(SESSION_NAME).put("live_menu_version",version);
    }

    /**
     * 获取直播菜单版本号
     */
    public static int getLiveMenuVersion(){
        // 0 until saveLiveMenuVersion has stored a version.
        return new PrefStore(SESSION_NAME).getInt("live_menu_version",0);
    }



}
