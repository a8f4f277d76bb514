package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST form request being put together: BaseApi sets the url and headers, the Api classes add
 * the fields, and build() gives the OkHttp call (on ApiConfig's client) that they enqueue with a
 * ResponseHandler. With a file among the fields the body is multipart, otherwise url-encoded.
 */
public class RequestBuilder {
    private String url;
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private final List<String[]> params = new ArrayList<>();
    private final List<FilePart> files = new ArrayList<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value == null ? "" : value);
        return this;
    }

    public RequestBuilder addParam(String name, String value) {
        params.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    public RequestBuilder addParam(String name, String fileName, File file) {
        files.add(new FilePart(name, fileName, file));
        return this;
    }

    public RequestBuilder addFile(String name, String fileName, File file) {
        return addParam(name, fileName, file);
    }

    public Call build() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), value);
            }
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : params) {
                form.add(param[0], param[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (FilePart part : files) {
                String fileName = TextUtils.isEmpty(part.fileName) ? part.file.getName() : part.fileName;
                multipart.addFormDataPart(part.name, fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), part.file));
            }
            body = multipart.build();
        }
        builder.post(body);
        return ApiConfig.getHttpClient().newCall(builder.build());
    }

    private static class FilePart {
        final String name;
        final String fileName;
        final File file;

        FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
