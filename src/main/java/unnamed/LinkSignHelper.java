/*
 * Fetches a sign string for a room id and user id in the background and hands it, with both
 * inputs, to a listener on the main thread via LiveRoomRepository.
 */
package unnamed;

import android.os.AsyncTask;

public class LinkSignHelper {
    private static String TAG = "GetLinkSignHelper";
    private LinkSignListener listener;
    private SignTask task = null;

    public LinkSignHelper(LinkSignListener listener){
        this.listener = listener;
    }

    public void requestSign(String roomId, String userId) {
        // A call made while a task is pending is dropped, not queued; deliverResult resets task to
        // null so the next call can start one.
        if(task == null){
            task = new SignTask();
            task.execute(roomId,userId);
        }

    }

    class SignTask extends AsyncTask<String, Void, String>{

        String id;
        String extra;
        @Override
        protected String doInBackground(String... params) {
            return signInBackground(params);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverResult(s);
        }

        protected String signInBackground(String... params){
            id = params[0];
            extra = params[1];
           return LiveRoomRepository.getInstance().fetchSign(id,extra);
        }

        protected void deliverResult(String sign) {
            if(listener != null){
                listener.onSignResult(id,extra,sign);
            }
            task = null;
        }
    }
}
