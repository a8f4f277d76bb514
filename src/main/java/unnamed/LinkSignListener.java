package unnamed;

/** Result of a LinkSignHelper fetch, with the room and user ids it was asked for. */
public interface LinkSignListener {
    /** @param sign the fetched sign, or null when none could be fetched */
    void onSignResult(String roomId, String userId, String sign);
}
