/*
 * Wraps one int count, which stays 0 until setTotal is called.
 */
package bean;

/**
 * Room_GetCountNew 的返回: 项目的房间总数。
 */
public class RoomCountnBean {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
