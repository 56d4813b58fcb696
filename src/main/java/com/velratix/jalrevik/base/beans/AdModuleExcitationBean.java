package com.velratix.jalrevik.base.beans;

/** A reward view's arguments from the page. */
public class AdModuleExcitationBean {
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
