/*
 * A title-less dialog whose only content is one bitmap in an ImageView. The nested Builder
 * collects the context and bitmap, and create() wires a tap on the image, or a touch outside the
 * dialog, to close it.
 */
package com.app.jnga.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * 显示一张图片（如二维码）的弹出框，点击图片关闭
 */
public class CustomPopDialog extends Dialog {

    public CustomPopDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create(). Each create() call makes a new dialog and a new ImageView
     * from the same bitmap.
     */
    public static class Builder {
        private Context context;
        private Bitmap  image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public CustomPopDialog create() {
            final CustomPopDialog dialog = new CustomPopDialog(context);
            // Window features must be requested before setContentView, so this call comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView imageView = new ImageView(context);
            // If setImage was never called, the bitmap is null and the view shows nothing.
            imageView.setImageBitmap(image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(imageView);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
