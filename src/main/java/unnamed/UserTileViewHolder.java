package unnamed;

import android.view.ViewGroup;

/**
 * A home-list user row for another brand's list style; it shows the same data as
 * UserGridViewHolder.
 */
public class UserTileViewHolder extends UserGridViewHolder {

    public UserTileViewHolder(ViewGroup parent) {
        super(parent);
    }
}
