/*
 * Lets a fragment say whether lazy loading is on, and perform it.
 */
package unnamed;

public interface ImmersionOwner {
    boolean isLazyLoadEnabled();
    /* 懒加载*/
    void lazyLoad();
}
