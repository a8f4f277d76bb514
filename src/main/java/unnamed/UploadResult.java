package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of an upload answer: where the uploaded file is now, and for a picture its small and
 * middle sizes.
 */
public class UploadResult {
    @SerializedName("url")
    public String url;

    @SerializedName("smallurl")
    public String smallUrl;

    @SerializedName("midleurl")
    public String middleUrl;

    @Override
    public String toString() {
        return "UploadResult{url='" + url + "', smallUrl='" + smallUrl + "', middleUrl='" + middleUrl + "'}";
    }
}
