package app.router.lifecycle;

public class EventMessage {
    public Object[] args;
    public int code;
    public EventMessage(int code ,Object...args){
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
