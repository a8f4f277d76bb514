package unnamed;

/**
 * 直播相关接口路径（也用作按服务器区分的缓存键后缀）
 */
public class LiveApiPaths {
    public static final String LIVE_TAG = "/gift/get_gifts_list_bymode.php";
}
