// Stand-in for the lzy ImagePicker library, written for this app: one picked image (its file path).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 选中的图片
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 图片的绝对路径 */
    public String path;
}
