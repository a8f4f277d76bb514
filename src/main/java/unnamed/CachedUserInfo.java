package unnamed;

/**
 * What UserInfoCache keeps of another user for chats and calls: the id, nickname and avatar, and
 * the whole profile as JSON (sent as the "userinfo" of a call).
 */
public class CachedUserInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String json;

    public CachedUserInfo() {
    }

    public CachedUserInfo(String userid, String nickname, String headpho, String json) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
        this.json = json;
    }
}
