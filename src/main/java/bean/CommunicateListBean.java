/*
 * Holds one page of discussion or reply results, made of a total and the rows, with plain getters
 * and setters. Each row is a CommunicateBean, and its images are ImageIDBean entries.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Discuss_GetList / DiscussionReply_GetList 的返回: 总数和一页沟通 (或回复)。
 */
public class CommunicateListBean {

    /**
     * total counts all matching records while rows holds only one page, so total can be larger
     * than rows.size().
     */
    private int total;
    private ArrayList<CommunicateBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<CommunicateBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CommunicateBean> rows) {
        this.rows = rows;
    }

    /**
     * 一条沟通或回复 (Discuss_GetModel / DiscussionReply_GetModel 也返回这个); 放入 Bundle 传递。
     */
    public static class CommunicateBean extends BaseBean {
        /**
         * The serial version is fixed, so changes that keep the fields compatible can still read
         * older serialized copies.
         */
        private static final long serialVersionUID = 1L;

        private String CreateUserName;
        private String CreateTime;
        private String Content;
        /**
         * Null until set; nothing here gives it a default, so check it before iterating.
         */
        private ArrayList<ImageIDBean> ImageList;

        public String getCreateUserName() {
            return CreateUserName;
        }

        public void setCreateUserName(String CreateUserName) {
            this.CreateUserName = CreateUserName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public ArrayList<ImageIDBean> getImageList() {
            return ImageList;
        }

        public void setImageList(ArrayList<ImageIDBean> ImageList) {
            this.ImageList = ImageList;
        }

        /**
         * 沟通的一张图片, imagekeyid 用来取缩略图和大图。
         */
        public static class ImageIDBean implements Serializable {
            /**
             * Serializable itself, so the image list can be serialized together with its record.
             */
            private static final long serialVersionUID = 1L;

            private String imagekeyid;

            public String getImagekeyid() {
                return imagekeyid;
            }

            public void setImagekeyid(String imagekeyid) {
                this.imagekeyid = imagekeyid;
            }
        }
    }
}
