/*
 * Route entry whose getter names decide the JSON keys route and next, so renaming either getter
 * changes the serialized output; both fields start null.
 */
package lq.com.entity;

/**
 * @Description:桥接配置中的一条路由,fastjson 经 getter 写成 {"route":…,"next":…}
 */
public class RouteInfoPojo {
    private String route; //目标地址
    private String next;  //下一跳

    public RouteInfoPojo() {
        super();
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
