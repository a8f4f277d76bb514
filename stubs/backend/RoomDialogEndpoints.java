package backend;

/**
 * The live room dialogs' part of the backend stand-in: the gifts that win lucky coupons.
 */
final class RoomDialogEndpoints {

    private RoomDialogEndpoints() {
    }

    static void register(final BackendServer s) {
        BackendServer.Gift lucky = new BackendServer.Gift("6", "幸运星", 10, "热门", "送出即得幸运券");
        lucky.mark = "100zhongjiang";
        s.gifts.add(lucky);
    }
}
