/*
 * Carries a message string and an integer status. The status reads 0 and the message null until
 * they are set.
 */
package bean;

public class ResultBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	 private String Message;
	 private int Status;
	public String getMessage() {
		return Message;
	}
	public int getStatus() {
		return Status;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setStatus(int status) {
		Status = status;
	}
	 
}
