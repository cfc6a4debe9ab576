package ylts.listen.host.com.base.base;

/**
 * 接口返回的统一格式：status为0代表成功，其它代表逻辑失败，message为提示，data为数据
 */
public class BaseResult<T> {

    private int status;

    private String message;

    private T data;

    public BaseResult(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
