// Stand-in for the ShareSDK share wrapper, written for this app: shares the title and the image address
// as plain text through the system share sheet (Intent.createChooser of ACTION_SEND).
package cn.sharesdk.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 社会化分享
 */
public class ShareSocial {

    private static ShareSocial instance;

    private String title;
    private String imgUrl;

    public static synchronized ShareSocial instance() {
        if (instance == null) {
            instance = new ShareSocial();
        }
        return instance;
    }

    public ShareSocial setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareSocial setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public void share(Activity activity) {
        String text = (title == null ? "" : title) + (imgUrl == null ? "" : "\n" + imgUrl);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
