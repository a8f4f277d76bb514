package unnamed;

import android.view.ViewGroup;

/**
 * A home-list user row for another brand's list style; it shows the same data as
 * UserGridViewHolder.
 */
public class UserCardViewHolder extends UserGridViewHolder {

    public UserCardViewHolder(ViewGroup parent) {
        super(parent);
    }
}
