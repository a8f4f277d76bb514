package unnamed;

/**
 * Asks the screens that show the own profile to reload it.
 */
public class UserInfoRefreshEvent {

    public UserInfoRefreshEvent() {
    }

}
