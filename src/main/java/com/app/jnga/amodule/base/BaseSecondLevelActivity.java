/*
 * Wraps each screen's layout under a 48dp bar built in code. setContentView(int) stacks the bar
 * above the inflated layout, and the title and right-button setters fill that same bar. toolbar()
 * builds the bar, its title view and its right button lazily and keeps them in fields, so a setter
 * reaches the same views whether it runs before or after setContentView. The back text finishes
 * the Activity, and right-button taps go to onToolBarRightBtnClick.
 */
package com.app.jnga.amodule.base;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;

/**
 * 二级界面Activity基类：顶部标题栏（返回、标题、右侧按钮），界面布局显示在标题栏下方
 */
public class BaseSecondLevelActivity extends BaseActivity {

    private FrameLayout toolbarBar;
    private TextView    toolbarTitle;
    private Button      toolbarRightBtn;

    /**
     * Only this resource overload adds the bar; setContentView(View) is inherited unchanged.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        // Passing root with attachToRoot false inflates without attaching, and the params on the
        // next line replace the layout's own root width and height.
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // Height 0 with weight 1 gives the content all the height the 48dp bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setToolbarTitle(String title) {
        // Ensures toolbarTitle exists even when the title is set before setContentView.
        toolbar();
        toolbarTitle.setText(title == null ? "" : title);
        // The Activity's own title gets the same text, with null also mapped to empty.
        setTitle(title == null ? "" : title);
    }

    /**
     * 显示右侧按钮，图标在右边
     */
    public void setToolbarRightBtnCompoundDrawableRight(int drawableRes) {
        toolbar();
        // Sets the right-side drawable only; any left, top or bottom drawable is cleared to 0.
        toolbarRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        toolbarRightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右侧按钮，图片作背景
     */
    public void setToolBarRightBtnBackground(int drawableRes) {
        toolbar();
        toolbarRightBtn.setBackgroundResource(drawableRes);
        // Edits the params already attached by toolbar() in place, giving a 28dp square whatever
        // the image size.
        toolbarRightBtn.getLayoutParams().width = dp(28);
        toolbarRightBtn.getLayoutParams().height = dp(28);
        toolbarRightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧按钮点击，子类覆盖
     */
    protected void onToolBarRightBtnClick() {
    }

    private FrameLayout toolbar() {
        if (toolbarBar != null) {
            return toolbarBar;
        }
        toolbarBar = new FrameLayout(this);
        toolbarBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        toolbarTitle = new TextView(this);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setTextSize(18);
        toolbarTitle.setGravity(Gravity.CENTER);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The 64dp side padding keeps the centred title text clear of the back text and the right
        // button.
        toolbarTitle.setPadding(dp(64), 0, dp(64), 0);
        toolbarBar.addView(toolbarTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(15);
        back.setGravity(Gravity.CENTER);
        back.setPadding(dp(12), 0, dp(12), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // It is added after the full-width title, so it draws above it at the start edge.
        toolbarBar.addView(back, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        toolbarRightBtn = new Button(this);
        toolbarRightBtn.setBackgroundColor(Color.TRANSPARENT);
        toolbarRightBtn.setTextColor(Color.WHITE);
        // Both the TextView minimums and the View minimums are zeroed so the button can shrink to
        // its drawable or to the 28dp background.
        toolbarRightBtn.setMinWidth(0);
        toolbarRightBtn.setMinimumWidth(0);
        toolbarRightBtn.setMinHeight(0);
        toolbarRightBtn.setMinimumHeight(0);
        toolbarRightBtn.setVisibility(View.GONE);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolBarRightBtnClick();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        lp.rightMargin = dp(12);
        toolbarBar.addView(toolbarRightBtn, lp);
        return toolbarBar;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating so the value rounds: at density 2.625, dp(12) is 31.5 + 0.5,
        // which becomes 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
