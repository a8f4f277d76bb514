/*
 * Loads a keyword configuration and uses it to screen chat text. fetchKeywords compares the cached
 * file's version with the server via LiveRoomApi, rewriting the file and reparsing when the server
 * is newer, and otherwise falls back to the cached copy; maskBadWords and containsBlockedText also
 * load the cache lazily if nothing is parsed yet. maskBadWords replaces bad words with *** and
 * appends the result to a rolling 30-character history, which containsBlockedText then scores
 * together with the new message, counting digit and letter characters against a limit. clean
 * resets the score, history and parsed keywords.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.KeywordBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class KeywordFilter {

    public static KeywordFilter instance = null;
    private String TAG = getClass().getSimpleName();
    private KeywordBean keywordBean = null;
    /**
     * Score built by containsBlockedText: -1 per CJK-range character and +5 per digit or letter
     * match; reset at the start of each check.
     */
    private int sendNumCount = 0;
    private int sendNumLimit = 25;  //数字或英文字母的计分上限
    /**
     * Holds at most the last 30 characters passed to appendHistory.
     */
    private String recentHistory = "";  //最后30个字符

    public static KeywordFilter getInstance() {
        if (instance == null) {
            synchronized (KeywordFilter.class) {
                if (instance == null)
                    instance = new KeywordFilter();
            }
        }
        return instance;
    }

    public void fetchKeywords() {
        try {

            // If the cache file exists this also parses it into keywordBean, so a list is
            // available before the server replies.
            final int clientVersion = readLocalVersion();
            Log.i(TAG, "client_version = " + clientVersion);
            LiveRoomApi.getInstance().checkVersion(clientVersion + "", new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    long timeDate1 = System.currentTimeMillis();
                    // Saved and parsed only when the server version is newer or no cache exists;
                    // otherwise the already parsed cache is kept and read from disk only if
                    // nothing was loaded.
                    if (isCacheOutdated(data, clientVersion)) {
                        saveToFile(data);
                        keywordBean = JsonParser2.fromJson(data, KeywordBean.class);
                    } else {
                        if (keywordBean == null) {
                            keywordBean = JsonParser2.fromJson(read(), KeywordBean.class);
                        }
                    }

                    Log.i(TAG, "getKeywordList data ok  = " + (System.currentTimeMillis() - timeDate1));
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "getKeywordList data failed");

                    // On failure the cache is the only source; if the file is missing, read()
                    // returns an empty string for parsing.
                    if (keywordBean == null) {
                        keywordBean = JsonParser2.fromJson(read(), KeywordBean.class);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isCacheOutdated(String data, int clientVersion) {
        boolean isNeedSave = true;
        try {
            String appConfig = read();
            // An empty or absent cache always counts as outdated, so the server copy gets written.
            if (StringUtils4.isEmpty(appConfig)) return isNeedSave;
            JSONObject jbJson = new JSONObject(data);
            // A response without a version field counts as version 1; e.g. client 2 against server
            // 3 gives true, while client 3 against server 3, or client 1 against a versionless
            // response, gives false.
            int server_version = 1;
            if (jbJson.has("version")) {
                server_version = jbJson.getInt("version");
            }
            Log.i(TAG, "server_version = " + server_version);

            isNeedSave = clientVersion < server_version;
        } catch (Exception e) {
            // A parse failure leaves the default true, so an unreadable response is still saved.
            e.printStackTrace();
        }

        Log.i(TAG, "isNeedSave result  = " + isNeedSave);
        return isNeedSave;
    }


    //读取本地的json文件，获取config版本号
    private int readLocalVersion() {
        // Returns 0 when the file is missing or has no version field, so any server version of 1
        // or more counts as newer.
        int client_version = 0;
        try {

            if (FileUtil.isFileExist(FileUtil.KEYWORD_FILE_PATH)) {
                String appConfig = read();
                JSONObject jbJson = new JSONObject(appConfig);
                client_version = 0;
                if (jbJson.has("version")) {
                    client_version = jbJson.getInt("version");
                }
                keywordBean = JsonParser2.fromJson(appConfig, KeywordBean.class);
            }
        } catch (Exception e) {
            // On any failure the partly loaded keywords are dropped; the returned version is
            // whatever was read before the error, 0 if the JSON did not parse.
            e.printStackTrace();
            keywordBean = null;
        }

        return client_version;
    }

    //保存keywords json字符串到本地
    private void saveToFile(String contents) {
        // Writes only when external storage is mounted; otherwise the file is left as it is and
        // only the in-memory parse is updated by the caller.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String tofilename = FileUtil.KEYWORD_FILE_PATH;

            FileOutputStream fos = null;
            OutputStreamWriter writer = null;
            try {
                File file = new File(tofilename);
                FileUtil.createFile(file);
                fos = new FileOutputStream(file);
                writer = new OutputStreamWriter(fos, "UTF-8");
                writer.write(contents);
                writer.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
        }
    }

    //从本地json文件中读取字符串
    private String read() {
        String appConfig = "";
        try {
            String fileName = FileUtil.KEYWORD_FILE_PATH;
            if (FileUtil.isFileExist(fileName)) {
                FileInputStream fis = new FileInputStream(fileName);
                try {
                    // available() is taken as the file size and the bytes are read in one call,
                    // then decoded as UTF-8.
                    int length = fis.available();
                    byte[] buffer = new byte[length];
                    fis.read(buffer);
                    // Encoding format
                    appConfig = new String(buffer, "UTF-8");
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appConfig = "";
        }
        return appConfig;
    }

    public void clean() {
        sendNumCount = 0;
        recentHistory = "";
        keywordBean = null;
    }

    //记录最近30个字符的历史消息
    private void appendHistory(String sentence) {
        try {
            // Keeps the newest 30 characters. Example: a history of 28 and a 5-character sentence
            // give needNum 2, so characters 3 to 27 of the history (25) are kept and the sentence
            // appended, 30 in all; a 40-character sentence replaces the history with its last 30.
            int currentHistoryLen = recentHistory.length();
            int sentenceLen = sentence.length();

            if (sentenceLen >= 30) {
                recentHistory = sentence.substring(sentenceLen - 30, sentenceLen);
            } else {
                int needNum = 30 - currentHistoryLen;  //需要补充的字符数
                if (needNum > sentenceLen) {
                    recentHistory += sentence;
                } else {
                    recentHistory = recentHistory.substring(sentenceLen - needNum, currentHistoryLen);
                    recentHistory += sentence;
                }

            }
            Log.i(TAG, "disposeHistroyMsg histroyMsg = " + recentHistory + " len = " + recentHistory.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param content      原始消息
     * @param nickname     用户昵称
     * @return 返回经过敏感词打码过滤后的消息
     */
    public String maskBadWords(String content, String nickname) {

        try {
            if (keywordBean == null) {
                keywordBean = JsonParser2.fromJson(read(), KeywordBean.class);
            }

            for (String word : keywordBean.getData().getBad()) {
                if (content.contains(word)) {
                    // Every occurrence of each bad word becomes ***, applied in list order, so
                    // later words are matched against already masked text.
                    content = content.replace(word, "***");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The masked text, not the original, feeds the history, and this runs even when masking
        // failed.
        appendHistory(content);

        return content;
    }

    private boolean isCjkChar(char c) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        // Besides ideographs, CJK and general punctuation and the half-width and full-width forms
        // count, so a full-width digit or comma also lowers the score.
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION    //主要用于中文、日文、韩文环境的CJK标点符号
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS   //半角及全角字符
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION) {          //通用标点符号

            return true;
        }

        //除了上述类型的unicode block, 其他的都不是中文字符
        return false;
    }

    /**
     * @param content  原始消息
     * @return 返回消息是否包含被屏消息，[true 代表被屏蔽， false 代表不在屏蔽名单]
     */
    public boolean containsBlockedText(String content) {
        try {
            // Score starts from zero on each call; only recentHistory carries over from earlier
            // messages.
            sendNumCount = 0; //clean

            //1.敏感词白名单
            if (keywordBean == null) {
                keywordBean = JsonParser2.fromJson(read(), KeywordBean.class);
            }
            // Steps 1 to 4 delete whitelisted, special, link and measure-word strings from the
            // local copy, so those parts neither score nor match the lists checked later.
            for (String word : keywordBean.getData().getWhite()) {
                if (content.contains(word)) {
                    content = content.replace(word, "");
                }
            }

            //2.过滤特殊字符串
            for (String word : keywordBean.getData().getSpecial()) {
                if (content.contains(word)) {
                    content = content.replace(word, "");
                }
            }

            //3.过滤链接
            for (String word : keywordBean.getData().getLink()) {
                if (content.contains(word)) {
                    content = content.replace(word, "");
                }
            }

            //4.特殊字符＋量词
            for (String word : keywordBean.getData().getMeasureword()) {
                if (content.contains(word)) {
                    content = content.replace(word, "");
                }
            }

            //5.检测历史记录消息字符  数字/英语    1（中） + 5 （数/英） = 6
            for (int i = 0; i < recentHistory.length(); i++) {
                // History is scored before the current content; it reflects earlier maskBadWords
                // calls, because this method does not append to it.
                char c = recentHistory.charAt(i);

                if (isCjkChar(c)) {
                    //中文
                    sendNumCount = sendNumCount - 1;
                }

                //数字
                for (int j = 0; j < keywordBean.getData().getNum().length(); j++) {
                    // A character is compared with each entry of the num string and adds 5 per
                    // equal entry, so a character listed twice adds 10.
                    char numKey = keywordBean.getData().getNum().charAt(j);
                    if (c == numKey) {
                        sendNumCount += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + numKey);
                    }

                }

                //英语字符
                for (int j = 0; j < keywordBean.getData().getEng().length(); j++) {
                    char engKey = keywordBean.getData().getEng().charAt(j);
                    if (c == engKey) {
                        sendNumCount += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + engKey);
                    }

                }

            }

            //6.检测当前消息字符  数字/英语    1（中） + 5 （数/英） = 6
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);

                if (isCjkChar(c)) {
                    //中文
                    sendNumCount = sendNumCount - 1;
                }

                //数字
                for (int j = 0; j < keywordBean.getData().getNum().length(); j++) {
                    char numKey = keywordBean.getData().getNum().charAt(j);
                    if (c == numKey) {
                        sendNumCount += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + numKey);
                    }

                }

                //英语字符
                for (int j = 0; j < keywordBean.getData().getEng().length(); j++) {
                    char engKey = keywordBean.getData().getEng().charAt(j);
                    if (c == engKey) {
                        sendNumCount += 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + engKey);
                    }

                }

            }

            // Limit 25 means five matching digits or letters block a message with no CJK text;
            // e.g. history abc plus content 12, all in the eng and num lists, scores 25 and
            // blocks, while five more CJK characters would lower it to 20.
            if (sendNumCount >= sendNumLimit) {
                return true;
            }


            //7.敏感平台
            for (String word : keywordBean.getData().getPlatform()) {
                // Steps 7 to 9 block on any plain substring match from the platform, black or av
                // lists in the stripped content.
                if (content.contains(word)) {
                    return true;
                }
            }

            //8黑名单
            for (String word : keywordBean.getData().getBlack()) {
                if (content.contains(word)) {
                    return true;
                }
            }


            //9.av敏感词检测

            for (String word : keywordBean.getData().getAv()) {
                if (content.contains(word)) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception, such as a list failing to load, ends the check as not blocked.
            e.printStackTrace();
        }

        return false;
    }

}
