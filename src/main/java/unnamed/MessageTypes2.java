/*
 * String labels for message kinds, with two custom kinds listed after the standard ones.
 */
package unnamed;

/**
 * The fields are public static but not final, so any code can reassign one and every later reader
 * sees the new value. Because they are not compile-time constants, they cannot serve as switch
 * case labels.
 */
public class MessageTypes2 {

    /**
     * 无效类型
     */
    public static String TYPE_INVALID = "Invalid";
    /**
     * 纯文本消息
     */
    public static String TYPE_TEXT = "Text";

    /**
     * 表情消息
     */
    public static String TYPE_FACE = "Face";

    /**
     * 图片消息
     */
    public static String TYPE_IMAGE = "Image";

    /**
     * 语音消息
     */
    public static String TYPE_SOUND = "Sound";

    /**
     * 视频消息
     */
    public static String TYPE_VIDEO = "Video";

    /**
     * 群提示消息
     */
    public static String TYPE_GROUP_TIPS = "GroupTips";

    /**
     * 文件消息
     */
    public static String TYPE_FILE = "File";

    /**
     * 自定义消息
     */
    public static String TYPE_CUSTOM = "Custom";

    /**
     * 自定义扩展消息
     */
    public static String TYPE_CUSTOM_EXT = "CustomExt";

    /**
     * 群系统消息
     */
    public static String TYPE_GROUP_SYSTEM = "GroupSystem";

    /**
     * 撤回消息
     */
    public static String TYPE_REVOKE = "Revoke";


    /**************** 自定义的消息类型 **************/
    public static String TYPE_CUSTOM_VOICE = "CustomVoice"; //自定义语音消息

    public static String TYPE_CUSTOM_VIDEO = "CustomVideo"; //自定义视频消息




}
