/*
 * Pairs an ID with a room number, either created empty or filled through the two-argument
 * constructor. toString renders both, so new Readid("7", "302") prints Readid [ID=7,
 * RoomNumber=302], and unset fields print as null.
 */
package bean;

import java.io.Serializable;

public class Readid implements Serializable{
	private static final long serialVersionUID = 1L;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	@Override
	public String toString() {
		return "Readid [ID=" + ID + ", RoomNumber=" + RoomNumber + "]";
	}
	public Readid() {
		super();
	}
	private String	ID;
	private String	RoomNumber;
	public Readid(String id,String roomNumber){
		super();
		this.ID = id;
		this.RoomNumber = roomNumber;		
	}
}
