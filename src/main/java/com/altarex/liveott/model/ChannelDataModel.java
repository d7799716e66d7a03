/*
 * Plain holder for one channel's fields, all kept as Strings and filled through setters; the
 * adapter and the player tests read chNo and chName from it.
 */
package com.altarex.liveott.model;

public class ChannelDataModel {
    /**
     * A String, so ordering by it as text puts "10" before "2"; the tests expect the loaded list
     * in numeric order.
     */
    private String chNo;
    private String chName;
    private String cChUri;
    private String chGenre;
    private String chstatus;

    public String getChNo() {
        return chNo;
    }

    public void setChNo(String chNo) {
        this.chNo = chNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getcChUri() {
        return cChUri;
    }

    public void setcChUri(String cChUri) {
        this.cChUri = cChUri;
    }

    public String getChGenre() {
        return chGenre;
    }

    public void setChGenre(String chGenre) {
        this.chGenre = chGenre;
    }

    public String getChstatus() {
        return chstatus;
    }

    public void setChstatus(String chstatus) {
        this.chstatus = chstatus;
    }
}
