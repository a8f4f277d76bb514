package unnamed;

/**
 * Posted when the user accepts a call while in a live room; the room releases camera and streams.
 */
public class LiveAcceptCallEvent {
}
