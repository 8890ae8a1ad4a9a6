/*
 * Plain holder pairing a NEWS object with a thumbnail URL string, exposed through getters and
 * setters.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

public class EmagazineResponseBean {

    private NEWS NEWS;

    private String thumbnailurl;

    public NEWS getNEWS ()
    {
        return NEWS;
    }

    public void setNEWS (NEWS NEWS)
    {
        this.NEWS = NEWS;
    }

    public String getThumbnailurl ()
    {
        return thumbnailurl;
    }

    public void setThumbnailurl (String thumbnailurl)
    {
        this.thumbnailurl = thumbnailurl;
    }

    @Override
    public String toString()
    {
        // NEWS is rendered through its own toString, or as null when unset.
        return "ClassPojo [NEWS = "+NEWS+", thumbnailurl = "+thumbnailurl+"]";
    }
}
