/*
 * An event message carrying the sender, the intended receiver, an int command, a text message and
 * an optional payload of type T. Receivers can use from and whichReceive to decide whether an
 * event is theirs. toString prints all five fields.
 */
package com.peldadex.bodyfatscale.model;

public class CommonEventBus<T> {

    /**
     * from : 此消息发送者自设，以帮助消息接受者认清身份，接受处理
     * whichReceive : 此发送消息的接受者，想让哪个页面接受处理此消息
     */

    public String from;
    public String whichReceive;
    public int cmd;
    public String msg;
    public CommonEventBus(String from, String whichReceive,int cmd , String msg) {
        this.from = from;
        this.whichReceive = whichReceive;
        this.cmd = cmd;
        this.msg = msg;
    }

    /**
     * Not set by the constructor, so it stays null until setContent is called; toString then
     * prints "content=null".
     */
    public T content;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommonEventBus{" +
                "from='" + from + '\'' +
                ", whichReceive='" + whichReceive + '\'' +
                ", cmd=" + cmd +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }
}
