/*
 * Holds one shared headset-click listener, which HeadsetButtonReceiver reads on each hook press.
 */
package ylts.listen.host.com.ui.book.receiver;

public class UtilHeadSet {

    private OnHeadSetListener headSetListener = null;

    private static UtilHeadSet headSetUtil;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UtilHeadSet getInstance(){
        if (headSetUtil==null){
            headSetUtil =new UtilHeadSet();
        }
        return headSetUtil;
    }
    public OnHeadSetListener getHeadSetListener(){
        return headSetListener;
    }

    /**
     * Replaces any previous listener; passing null stops clicks being forwarded.
     */
    public void setHeadSetListener(OnHeadSetListener headSetListener){
        this.headSetListener = headSetListener;
    }

    public interface OnHeadSetListener
    {
        void onClick();
    }

}
