/**
 * Callback with one method that hands a single String to whatever implements it.
 */
public interface ISendData {

    public void senddata(String str);
}
