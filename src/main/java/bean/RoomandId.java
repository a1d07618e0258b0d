/*
 * Has the same shape as Readid: an ID and a room number, filled through setters or the
 * two-argument constructor, whose second argument becomes RoomNumber. toString prints RoomandId
 * [ID=..., RoomNumber=...], with null for unset fields.
 */
package bean;

import java.io.Serializable;

public class RoomandId implements Serializable{
	private static final long serialVersionUID = 1L;
	public RoomandId() {
		super();
	}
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
		return "RoomandId [ID=" + ID + ", RoomNumber=" + RoomNumber + "]";
	}
	private String ID;
	private String RoomNumber;
	public RoomandId(String id,String roommember) {
		super();
		this.ID = id;
		this.RoomNumber = roommember;
	}
	
}
