package image;

import java.io.Serializable;

/**
 * 图片类
 */
public class ImageItem implements Serializable {
    /**
     * Serializable, so any field added here must be serializable too.
     */
    public String imageId;//图片ID
    public String thumbnailPath;//缩略图路径
    public String imagePath;//图片路径
    public boolean isSelected = false;//是否选择
}
