package unnamed;

/**
 * Posted after the user's own profile was saved; the header and the own profile page reload it.
 */
public class RefreshMySelfInfoEvent {
}
