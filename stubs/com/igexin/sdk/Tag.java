// Stand-in for the GeTui push SDK (a service, not rebuilt): a tag the device subscribes to.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
