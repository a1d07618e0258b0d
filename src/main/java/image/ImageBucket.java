/*
 * Plain holder for a named group of image items and their count.
 */
package image;

import java.util.List;

/**
 * 文件桶
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
