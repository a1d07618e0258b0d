/*
 * Serializable holder of an id and two version strings, one for room data and one for person data,
 * read and written through plain accessors.
 */
package bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * Fixed so Java serialization uses this id instead of deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String RoomDataVersion;
    private String PersonDataVersion;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getRoomDataVersion() {
        return RoomDataVersion;
    }
    public void setRoomDataVersion(String roomDataVersion) {
        RoomDataVersion = roomDataVersion;
    }
    public String getPersonDataVersion() {
        return PersonDataVersion;
    }
    public void setPersonDataVersion(String personDataVersion) {
        PersonDataVersion = personDataVersion;
    }

}
