package unnamed;

/**
 * Result of joining the video chat room: the room joined, or the server's refusal (code, message).
 */
public interface RoomJoinCallback {
    void onJoinSuccess(int roomid);

    void onJoinFail(int err_code, String err_msg);
}
