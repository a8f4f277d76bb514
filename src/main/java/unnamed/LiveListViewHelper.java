/*
 * Loads the live room list in the background from the LiveRoomRepository singleton and, on the
 * main thread, hands the result and the repository's total count to a listener.
 */
package unnamed;

import android.os.AsyncTask;

public class LiveListViewHelper extends LiveHelperBase {
    private static final String TAG = "LiveListViewHelper";
    private RoomListListener listener;
    private LoadTask task;

    public LiveListViewHelper(RoomListListener listener){
        this.listener = listener;

    }

    @Override
    public void onDestory(){
        // Clearing the listener means a load that finishes after this point is discarded instead
        // of reaching a torn-down screen.
        this.listener = null;
    }


    public void loadRooms() {
        // Each call starts a fresh task; one already running is not cancelled and can still
        // deliver.
        task = new LoadTask();
        task.execute(0, 20);
    }
    class LoadTask extends AsyncTask<Integer, Void, LiveRoomRepository.RoomListResult> {
        @Override
        protected LiveRoomRepository.RoomListResult doInBackground(Integer... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(LiveRoomRepository.RoomListResult s) {
            deliverRooms(s);
        }


        protected LiveRoomRepository.RoomListResult loadInBackground(Integer... params) {
            return LiveRoomRepository.getInstance().fetchRooms();
        }

        protected void deliverRooms(LiveRoomRepository.RoomListResult result) {
            // A null result is dropped without any callback.
            if(result != null && listener != null){
                listener.onRoomsLoaded(result,LiveRoomRepository.getInstance().getTotalCount());
            }
        }
    }


}
