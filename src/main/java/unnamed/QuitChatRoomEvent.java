package unnamed;

/**
 * The server took user userid out of video chat room roomid (e.g. after a network drop).
 */
public class QuitChatRoomEvent {
    public String userid;
    public String roomid;

    public QuitChatRoomEvent(String userid, String roomid) {
        this.userid = userid;
        this.roomid = roomid;
    }
}
