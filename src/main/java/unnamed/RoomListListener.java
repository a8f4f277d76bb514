package unnamed;

/** Result of a LiveListViewHelper load. */
public interface RoomListListener {
    void onRoomsLoaded(LiveRoomRepository.RoomListResult result, int totalCount);
}
