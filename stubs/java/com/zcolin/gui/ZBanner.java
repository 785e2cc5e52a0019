package com.zcolin.gui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zcolin GUI library's ZBanner, written for this app from its callers: a
 * ViewPager of ImageViews loaded with Picasso that pages by itself every delay ms while auto-play
 * is on. Indicator style and gravity are stored only.
 */
public class ZBanner extends FrameLayout {
    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                return;
            }
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            handler.postDelayed(this, delayTime);
        }
    };
    private long delayTime = 2000;
    private int bannerStyle;
    private int indicatorGravity;
    private boolean isInit;
    private boolean isStart;
    private OnBannerClickListener bannerClickListener;

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    public ZBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new ImageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isStart() {
        return isStart;
    }

    public ZBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public ZBanner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public ZBanner setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public ZBanner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public ZBanner setImages(String[] images) {
        urls.clear();
        if (images != null) {
            for (String s : images) {
                urls.add(s);
            }
        }
        return refresh();
    }

    /** Items are image addresses, or beans whose public String field img_url holds one. */
    public ZBanner setImages(List<?> images) {
        urls.clear();
        if (images != null) {
            for (Object o : images) {
                urls.add(urlOf(o));
            }
        }
        return refresh();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoTask);
        isStart = true;
        handler.postDelayed(autoTask, delayTime);
    }

    public void stopAutoPlay() {
        isStart = false;
        handler.removeCallbacks(autoTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart) {
            handler.removeCallbacks(autoTask);
            handler.postDelayed(autoTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }

    private ZBanner refresh() {
        isInit = true;
        pager.getAdapter().notifyDataSetChanged();
        if (!urls.isEmpty()) {
            pager.setCurrentItem(0, false);
        }
        return this;
    }

    private static String urlOf(Object o) {
        if (o == null || o instanceof String) {
            return (String) o;
        }
        try {
            Object v = o.getClass().getField("img_url").get(o);
            return v == null ? null : v.toString();
        } catch (Exception e) {
            return o.toString();
        }
    }

    /** Loads an http URL, a file:///android_asset/ URL or a plain local path; ignores empty ones. */
    static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso picasso = Picasso.with(view.getContext());
        if (url.contains("://")) {
            picasso.load(url).into(view);
        } else {
            picasso.load(new File(url)).into(view);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.OnBannerClick(v, position);
                    }
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadImage(iv, urls.get(position));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
