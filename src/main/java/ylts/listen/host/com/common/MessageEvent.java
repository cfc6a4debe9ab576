/*
 * Carries a single int code from sender to receiver. setEvent lets an instance be changed after
 * creation, so a receiver sees whatever value the instance holds when it reads it.
 */
package ylts.listen.host.com.common;

/**
 * 功能描述：传递事件的实体类，全应用（包括com.caltanix.caltanix）共用这一个类，
 * EventBus按类分发，发送和接收必须是同一个类 <br></br>
 */
public class MessageEvent {

    //传递的 event 事件
    private int event;

    public MessageEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
