package unnamed;

/**
 * Posted when a PK between two anchors has been accepted and starts.
 */
public class PkStartEvent {
}
