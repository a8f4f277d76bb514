package unnamed;

/**
 * A user recommended under a short video (the recommend list beside the player).
 */
public class RecommendItem {
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String videoid;
    public String videoimgurl;
}
