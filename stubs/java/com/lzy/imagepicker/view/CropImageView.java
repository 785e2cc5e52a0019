// Stand-in for the lzy ImagePicker library, written for this app: only the crop-frame shape is kept (the stand-in
// picker does not crop).
package com.lzy.imagepicker.view;

/**
 * 裁剪控件（只保留裁剪框形状）
 */
public final class CropImageView {

    /** 裁剪框形状 */
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
