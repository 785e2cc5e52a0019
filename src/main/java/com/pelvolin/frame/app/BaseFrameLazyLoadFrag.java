/*
 * Calls lazyLoad() at most once per instance, at whichever comes last: view creation or the
 * user-visible hint becoming true. Both paths go through tryLazyLoad, which checks both flags.
 */
package com.pelvolin.frame.app;

/**
 * 懒加载Fragment：View已创建且第一次对用户可见时调用一次lazyLoad()
 */
public abstract class BaseFrameLazyLoadFrag extends BaseFrameFrag {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    protected void createView() {
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /**
     * 第一次可见时加载数据
     */
    protected abstract void lazyLoad();

    private void tryLazyLoad() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            // Set before calling lazyLoad, so a visibility change during loading cannot trigger a
            // second load.
            loaded = true;
            lazyLoad();
        }
    }
}
