/*
 * A serializable record of one feedback item and its reply: who created it and when, who replied
 * and when, a status, and an attached image with its type. All twelve fields are strings with
 * plain getters and setters, so times and status carry no enforced format and stay null until set.
 * The image content and its type are separate fields, so callers must set them together.
 */
package newbean;

import java.io.Serializable;

	/**房地产局回复属性
	 * 
	 *
	 */
	public class Fangdeilse implements Serializable {
		/**
		 * The identifier is a string and is never generated here; callers supply it.
		 */
		private String  feedbackid;//问题反馈标识
		private String  contents;//问题描述
		/**
		 * Times are plain strings, so ordering or comparing them depends on the format the caller
		 * chose.
		 */
		private String  createtime; //创建时间
		private String  createuserCode;;//创建人标识
		private String  createuserName;; //创建人姓名
		private String  replycontent; //回复内容
		private String  replytime; //回复时间
		private String  replyusercode; //回复人标识
		private String  replyusername; //回复人姓名
		/**
		 * Status has no fixed set of values in this class; any string is accepted.
		 */
		private String  status; //状态
		private String  imagecontent; //内容图片
		private String  imagecontenttype; //图片类型
		
		
		
		
		
		
		public String getFeedbackid() {
			return feedbackid;
		}
		public void setFeedbackid(String feedbackid) {
			this.feedbackid = feedbackid;
		}
		public String getContents() {
			return contents;
		}
		public void setContents(String contents) {
			this.contents = contents;
		}
		public String getCreatetime() {
			return createtime;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public String getCreateuserCode() {
			return createuserCode;
		}
		public void setCreateuserCode(String createuserCode) {
			this.createuserCode = createuserCode;
		}
		public String getCreateuserName() {
			return createuserName;
		}
		public void setCreateuserName(String createuserName) {
			this.createuserName = createuserName;
		}
		public String getReplycontent() {
			return replycontent;
		}
		public void setReplycontent(String replycontent) {
			this.replycontent = replycontent;
		}
		public String getReplytime() {
			return replytime;
		}
		public void setReplytime(String replytime) {
			this.replytime = replytime;
		}
		public String getReplyusercode() {
			return replyusercode;
		}
		public void setReplyusercode(String replyusercode) {
			this.replyusercode = replyusercode;
		}
		public String getReplyusername() {
			return replyusername;
		}
		public void setReplyusername(String replyusername) {
			this.replyusername = replyusername;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getImagecontent() {
			return imagecontent;
		}
		public void setImagecontent(String imagecontent) {
			this.imagecontent = imagecontent;
		}
		public String getImagecontenttype() {
			return imagecontenttype;
		}
		public void setImagecontenttype(String imagecontenttype) {
			this.imagecontenttype = imagecontenttype;
		}
		
		
	}
