package unnamed;

/**
 * Makes the holder of each banner page (MZBannerView.setPages).
 */
public interface HolderCreator<VH extends BannerViewHolder> {

    VH createHolder();
}
