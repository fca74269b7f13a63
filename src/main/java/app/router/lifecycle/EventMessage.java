/*
 * Carries an integer event code with any number of arguments; redeem posts code 14 with three.
 */
package app.router.lifecycle;

public class EventMessage {
    public Object[] args;
    public int code;
    public EventMessage(int code ,Object...args){
        this.code = code;
        this.args = args;
    }

    public int getType() {
        return code;
    }

    public Object[] getParams() {
        return args;
    }
}
