package unnamed;

/**
 * Asks the live room to open its gift dialog.
 */
public class GiftDialogEvent {
}
