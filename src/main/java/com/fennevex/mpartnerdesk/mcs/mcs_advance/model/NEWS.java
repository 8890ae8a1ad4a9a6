/*
 * Holds an array of IMAGE objects from the emagazine package, not this package's IMAGE.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

public class NEWS {

     private com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE[] IMAGE;

     public com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE[] getIMAGE ()
     {
         return IMAGE;
     }

     public void setIMAGE (com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE[] IMAGE)
     {
         this.IMAGE = IMAGE;
     }

    /**
     * The array is joined with +, which prints its type and identity hash, not its elements.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [IMAGE = "+IMAGE+"]";
    }

}
