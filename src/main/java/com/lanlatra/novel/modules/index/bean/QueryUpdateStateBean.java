/*
 * Holds a single integer state, exposed through a public field and a getter.
 */
package com.lanlatra.novel.modules.index.bean;

public class QueryUpdateStateBean {
    public int state;

    public int getState() {
        return state;
    }
}
