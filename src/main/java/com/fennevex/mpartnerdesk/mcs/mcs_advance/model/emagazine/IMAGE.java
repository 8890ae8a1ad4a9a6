/*
 * Holds one record of string values plus an array of CLIENT objects, read and written only through
 * plain getters and setters that do no validation and compute nothing. Every String field starts
 * as an empty string, so a getter returns "" rather than null until a setter stores something
 * else. The CLIENT array starts null. toString joins every field into one bracketed line for
 * logging. No method depends on another or on call order.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every string empty
 * and CLIENT null, and fields are filled one setter at a time afterwards.
 */
public class IMAGE
{
    /**
     * The empty-string default lets callers concatenate or compare these values without a null
     * check, but only while no setter has been passed null. A null argument replaces the default,
     * and the matching getter then returns null.
     */
    private String youtube = "";

    private String date = "";

    private String flogo = "";

    private String pcode = "";

    private String instagram = "";

    private String linkedin = "";

    private String gmaplink = "";

    private String startdate = "";

    private String brcode = "";

    private String updateinfo = "";

    private String email2 = "";

    private String email1 = "";

    private String twitter = "";

    /**
     * The only field whose name starts with a capital letter. Its accessors keep that spelling as
     * getRegister_date and setRegister_date, and toString labels it Register_date.
     */
    private String Register_date = "";

    /**
     * Stored separately from partnercode: setting one leaves the other unchanged, and toString
     * prints both.
     */
    private String patner_code = "";

    private String logo = "";

    /**
     * Unlike the string fields it has no initializer, so it stays null until setCLIENT runs. The
     * field may share its name with its element type because Java looks up field names and type
     * names separately.
     */
    private CLIENT[] CLIENT ;

    private String id = "";

    private String mobile_wtsup = "";

    private String selct_temp = "";

    private String website = "";

    private String product = "";

    private String address1 = "";

    private String facebook = "";

    private String photo = "";

    private String partnercode = "";

    private String firmname = "";

    private String services = "";

    private String mobile_call = "";

    private String enddate = "";

    private String imagepath = "";

    private String month = "";

    private String name = "";

    private String order_id = "";

    private String logo_text = "";

    private String status = "";

    /**
     * Each getter returns its field directly, with no copy or conversion. Date-like values such as
     * date, startdate and enddate stay strings here, so any parsing is left to the caller.
     */
    public String getAddress1 ()
    {
        return address1;
    }

    public String getBrcode ()
    {
        return brcode;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element through the result
     * changes this object's contents. It returns null if setCLIENT was never called.
     */
    public CLIENT[] getCLIENT ()
    {
        return CLIENT;
    }

    public String getDate ()
    {
        return date;
    }

    public String getEmail1 ()
    {
        return email1;
    }

    public String getEmail2 ()
    {
        return email2;
    }

    public String getEnddate ()
    {
        return enddate;
    }

    public String getFacebook ()
    {
        return facebook;
    }

    public String getFirmname ()
    {
        return firmname;
    }

    public String getFlogo ()
    {
        return flogo;
    }

    public String getGmaplink ()
    {
        return gmaplink;
    }

    public String getId ()
    {
        return id;
    }

    public String getImagepath ()
    {
        return imagepath;
    }

    public String getInstagram ()
    {
        return instagram;
    }

    public String getLinkedin ()
    {
        return linkedin;
    }

    public String getLogo ()
    {
        return logo;
    }

    public String getLogo_text ()
    {
        return logo_text;
    }

    public String getMobile_call ()
    {
        return mobile_call;
    }

    public String getMobile_wtsup ()
    {
        return mobile_wtsup;
    }

    public String getMonth ()
    {
        return month;
    }

    public String getName ()
    {
        return name;
    }

    public String getOrder_id ()
    {
        return order_id;
    }

    public String getPartnercode ()
    {
        return partnercode;
    }

    public String getPatner_code ()
    {
        return patner_code;
    }

    public String getPcode ()
    {
        return pcode;
    }

    public String getPhoto ()
    {
        return photo;
    }

    public String getProduct ()
    {
        return product;
    }

    public String getRegister_date ()
    {
        return Register_date;
    }

    public String getSelct_temp ()
    {
        return selct_temp;
    }

    public String getServices ()
    {
        return services;
    }

    public String getStartdate ()
    {
        return startdate;
    }

    public String getStatus ()
    {
        return status;
    }

    public String getTwitter ()
    {
        return twitter;
    }

    public String getUpdateinfo ()
    {
        return updateinfo;
    }

    public String getWebsite ()
    {
        return website;
    }

    public String getYoutube ()
    {
        return youtube;
    }

    /**
     * Like every setter in this class, stores the argument exactly as given, with no trimming,
     * null check or format check.
     */
    public void setAddress1 (String address1)
    {
        this.address1 = address1;
    }

    public void setBrcode (String brcode)
    {
        this.brcode = brcode;
    }

    /**
     * Keeps a reference to the caller's array rather than copying it, so later edits to that array
     * show through getCLIENT and toString.
     */
    public void setCLIENT (CLIENT[] CLIENT)
    {
        this.CLIENT = CLIENT;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public void setEmail1 (String email1)
    {
        this.email1 = email1;
    }

    public void setEmail2 (String email2)
    {
        this.email2 = email2;
    }

    public void setEnddate (String enddate)
    {
        this.enddate = enddate;
    }

    public void setFacebook (String facebook)
    {
        this.facebook = facebook;
    }

    public void setFirmname (String firmname)
    {
        this.firmname = firmname;
    }

    public void setFlogo (String flogo)
    {
        this.flogo = flogo;
    }

    public void setGmaplink (String gmaplink)
    {
        this.gmaplink = gmaplink;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setImagepath (String imagepath)
    {
        this.imagepath = imagepath;
    }

    public void setInstagram (String instagram)
    {
        this.instagram = instagram;
    }

    public void setLinkedin (String linkedin)
    {
        this.linkedin = linkedin;
    }

    public void setLogo (String logo)
    {
        this.logo = logo;
    }

    public void setLogo_text (String logo_text)
    {
        this.logo_text = logo_text;
    }

    public void setMobile_call (String mobile_call)
    {
        this.mobile_call = mobile_call;
    }

    public void setMobile_wtsup (String mobile_wtsup)
    {
        this.mobile_wtsup = mobile_wtsup;
    }

    public void setMonth (String month)
    {
        this.month = month;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setOrder_id (String order_id)
    {
        this.order_id = order_id;
    }

    public void setPartnercode (String partnercode)
    {
        this.partnercode = partnercode;
    }

    public void setPatner_code (String patner_code)
    {
        this.patner_code = patner_code;
    }

    public void setPcode (String pcode)
    {
        this.pcode = pcode;
    }

    public void setPhoto (String photo)
    {
        this.photo = photo;
    }

    public void setProduct (String product)
    {
        this.product = product;
    }

    public void setRegister_date (String Register_date)
    {
        this.Register_date = Register_date;
    }

    public void setSelct_temp (String selct_temp)
    {
        this.selct_temp = selct_temp;
    }

    public void setServices (String services)
    {
        this.services = services;
    }

    public void setStartdate (String startdate)
    {
        this.startdate = startdate;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public void setTwitter (String twitter)
    {
        this.twitter = twitter;
    }

    public void setUpdateinfo (String updateinfo)
    {
        this.updateinfo = updateinfo;
    }

    public void setWebsite (String website)
    {
        this.website = website;
    }

    public void setYoutube (String youtube)
    {
        this.youtube = youtube;
    }

    @Override
    public String toString()
    {
        // Builds the text by string concatenation, so a null field prints as the word null. The
        // CLIENT array prints as its array type and identity hash, not its elements. The fixed
        // label ClassPojo is used, and CLIENT is printed between services and mobile_call rather
        // than in its declaration position.
        return "ClassPojo [youtube = "+youtube+", date = "+date+", flogo = "+flogo+", pcode = "+pcode+", instagram = "+instagram+", linkedin = "+linkedin+", gmaplink = "+gmaplink+", startdate = "+startdate+", brcode = "+brcode+", updateinfo = "+updateinfo+", email2 = "+email2+", email1 = "+email1+", twitter = "+twitter+", Register_date = "+Register_date+", patner_code = "+patner_code+", logo = "+logo+", id = "+id+", mobile_wtsup = "+mobile_wtsup+", selct_temp = "+selct_temp+", website = "+website+", product = "+product+", address1 = "+address1+", facebook = "+facebook+", photo = "+photo+", partnercode = "+partnercode+", firmname = "+firmname+", services = "+services+", CLIENT = "+CLIENT+", mobile_call = "+mobile_call+", enddate = "+enddate+", imagepath = "+imagepath+", month = "+month+", name = "+name+", order_id = "+order_id+", logo_text = "+logo_text+", status = "+status+"]";
    }
}
