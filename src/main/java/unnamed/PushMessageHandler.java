package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.PushBean;

/**
 * Opens the app for a tapped push: the message JSON ({"userid":..,"short_link":..}) becomes a
 * PushBean that HomeActivity reads from the EXTRA_PUSH_BEAN extra.
 */
public class PushMessageHandler {

    private static final String TAG = "PushMessageHandler";
    public static final String EXTRA_PUSH_BEAN = "push_bean";

    public static PushBean parse(String content) {
        if (content == null || content.trim().length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(content, PushBean.class);
        } catch (Exception e) {
            Log.e(TAG, "parse push: " + e.getMessage());
            return null;
        }
    }

    public static void handlePushClick(Context context, String content) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PushBean bean = parse(content);
        if (bean != null) {
            intent.putExtra(EXTRA_PUSH_BEAN, bean);
        }
        context.startActivity(intent);
    }
}
