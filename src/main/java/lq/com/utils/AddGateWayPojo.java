/*
 * Holds two string fields, aim and next. Callers can either build an empty instance and fill it
 * with the setters, or set both fields at once through the two-argument constructor.
 */
package lq.com.utils;

public class AddGateWayPojo {
    private String aim;
    private String next;

    public AddGateWayPojo() {
    }

    public AddGateWayPojo(String aim, String next) {
        this.aim = aim;
        this.next = next;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    @Override
    public String toString() {
        // A null field prints as aim='null', not as an empty value.
        return "AddGateWayPojo{" +
                "aim='" + aim + '\'' +
                ", next='" + next + '\'' +
                '}';
    }
}
