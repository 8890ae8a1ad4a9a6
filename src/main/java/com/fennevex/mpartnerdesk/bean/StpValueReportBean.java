/*
 * Holds one row of the STP value report, with most values as Strings, in one of three shapes
 * picked by the constructor. A transfer row pairs a source scheme in the From fields with a target
 * scheme in the To fields. A totals row holds Tot-suffixed sums plus an int count of STPs, and a
 * note row holds only text. Each constructor stores the caller's id. Fields a constructor does not
 * set stay null, or 0 for STPsTot, until a setter fills them.
 */
package com.fennevex.mpartnerdesk.bean;

public class StpValueReportBean {

    private long id;
    /**
     * These fields have package access, so classes in this package can read or change them without
     * the getters. fromStartDate, fromEndDate, toStartDate, toEndDate, noOfInstlFrom and
     * noOfInstlTo are not constructor parameters and get values only from setters or direct
     * writes.
     */
    String fromStartDate, fromEndDate, invNameFrom, transMode, schemeNameFrom, schemeNameTo, frequencyFrom, stpAmountFrom, amountTranfsOutFrom, unitsRemainingFrom, CurValueFrom, annRetFrom, noOfInstlFrom, folioNoTo, unitsAccumTo, amountTranfsInTo, balUnitsTo, curvalueTo, annRetTo, noOfInstlTo, toStartDate, toEndDate;
    /**
     * Totals are kept as text and set only by the totals constructor, setters or direct field
     * writes.
     */
    String STPInstAmountTot, AnnRetTot, AmountTransfOutTot, AmountTransfInTot, AbsRetTot;
    String noteText;
    /**
     * int, so transfer and note rows report 0 here.
     */
    int STPsTot;



    /**
     * Transfer-row constructor. Almost all parameters are Strings in a long positional list, so
     * swapping two arguments still compiles and stores each value under the other field.
     */
    public StpValueReportBean(String invNameFrom, String transMode, String schemeNameFrom, String schemeNameTo, String frequencyFrom,String stpAmountFrom,String amountTranfsOutFrom,String unitsRemainingFrom,String curValueFrom,String annRetFrom,String folioNoTo,String unitsAccumTo,String amountTranfsInTo, String balUnitsTo,String curvalueTo,String annRetTo,long id)
    {

        this.invNameFrom = invNameFrom;
        this.transMode  = transMode;
        this.schemeNameFrom  = schemeNameFrom;
        this.schemeNameTo  = schemeNameTo;
        this.frequencyFrom  = frequencyFrom;
        this.stpAmountFrom  = stpAmountFrom;
        this.amountTranfsOutFrom  = amountTranfsOutFrom;
        this.unitsRemainingFrom  = unitsRemainingFrom;
        // The capitalised CurValueFrom differs from the parameter curValueFrom in case, so the
        // bare assignment reaches the field; the target side is spelled curvalueTo with a
        // lower-case v.
        CurValueFrom  = curValueFrom;
        this.annRetFrom  = annRetFrom;
        this.folioNoTo = folioNoTo;
        this.unitsAccumTo = unitsAccumTo;
        this.amountTranfsInTo = amountTranfsInTo;
        this.balUnitsTo = balUnitsTo;
        this.curvalueTo = curvalueTo;
        this.annRetTo = annRetTo;
        this.id = id;



    }

    /**
     * Getters return fields unchanged; on a transfer row the totals getters return null, and on a
     * totals row the transfer getters do.
     */
    public String getAbsRetTot() {
        return AbsRetTot;
    }

    public String getAmountTranfsInTo() {
        return amountTranfsInTo;
    }

    public String getAmountTranfsOutFrom() {
        return amountTranfsOutFrom;
    }

    public String getAmountTransfInTot() {
        return AmountTransfInTot;
    }

    public String getAmountTransfOutTot() {
        return AmountTransfOutTot;
    }

    public String getAnnRetFrom() {
        return annRetFrom;
    }

    public String getAnnRetTo() {
        return annRetTo;
    }

    public String getAnnRetTot() {
        return AnnRetTot;
    }

    public String getBalUnitsTo() {
        return balUnitsTo;
    }

    public String getCurValueFrom() {
        return CurValueFrom;
    }

    public String getCurvalueTo() {
        return curvalueTo;
    }

    public String getFolioNoTo() {
        return folioNoTo;
    }

    public String getFrequencyFrom() {
        return frequencyFrom;
    }

    public String getFromEndDate() {
        return fromEndDate;
    }

    public String getFromStartDate() {
        return fromStartDate;
    }

    public long getId() {
        return id;
    }

    public String getInvNameFrom() {
        return invNameFrom;
    }

    public String getNoOfInstlFrom() {
        return noOfInstlFrom;
    }

    public String getNoOfInstlTo() {
        return noOfInstlTo;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getSTPInstAmountTot() {
        return STPInstAmountTot;
    }

    /**
     * Returns 0 on any row not built by the totals constructor, unless setSTPsTot has been called.
     */
    public int getSTPsTot() {
        return STPsTot;
    }

    public String getSchemeNameFrom() {
        return schemeNameFrom;
    }

    public String getSchemeNameTo() {
        return schemeNameTo;
    }

    public String getStpAmountFrom() {
        return stpAmountFrom;
    }

    public String getToEndDate() {
        return toEndDate;
    }

    public String getToStartDate() {
        return toStartDate;
    }

    public String getTransMode() {
        return transMode;
    }

    public String getUnitsAccumTo() {
        return unitsAccumTo;
    }

    public String getUnitsRemainingFrom() {
        return unitsRemainingFrom;
    }

    /**
     * Setters overwrite one field with no checks, which is the only way besides direct field
     * access to fill the dates and instalment counts.
     */
    public void setAbsRetTot(String absRetTot) {
        AbsRetTot = absRetTot;
    }

    public void setAmountTranfsInTo(String amountTranfsInTo) {
        this.amountTranfsInTo = amountTranfsInTo;
    }

    public void setAmountTranfsOutFrom(String amountTranfsOutFrom) {
        this.amountTranfsOutFrom = amountTranfsOutFrom;
    }

    public void setAmountTransfInTot(String amountTransfInTot) {
        AmountTransfInTot = amountTransfInTot;
    }

    public void setAmountTransfOutTot(String amountTransfOutTot) {
        AmountTransfOutTot = amountTransfOutTot;
    }

    public void setAnnRetFrom(String annRetFrom) {
        this.annRetFrom = annRetFrom;
    }

    public void setAnnRetTo(String annRetTo) {
        this.annRetTo = annRetTo;
    }

    public void setAnnRetTot(String annRetTot) {
        AnnRetTot = annRetTot;
    }

    public void setBalUnitsTo(String balUnitsTo) {
        this.balUnitsTo = balUnitsTo;
    }

    public void setCurValueFrom(String curValueFrom) {
        CurValueFrom = curValueFrom;
    }

    public void setCurvalueTo(String curvalueTo) {
        this.curvalueTo = curvalueTo;
    }

    public void setFolioNoTo(String folioNoTo) {
        this.folioNoTo = folioNoTo;
    }

    public void setFrequencyFrom(String frequencyFrom) {
        this.frequencyFrom = frequencyFrom;
    }

    public void setFromEndDate(String fromEndDate) {
        this.fromEndDate = fromEndDate;
    }

    public void setFromStartDate(String fromStartDate) {
        this.fromStartDate = fromStartDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvNameFrom(String invNameFrom) {
        this.invNameFrom = invNameFrom;
    }

    public void setNoOfInstlFrom(String noOfInstlFrom) {
        this.noOfInstlFrom = noOfInstlFrom;
    }

    public void setNoOfInstlTo(String noOfInstlTo) {
        this.noOfInstlTo = noOfInstlTo;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setSTPInstAmountTot(String STPInstAmountTot) {
        this.STPInstAmountTot = STPInstAmountTot;
    }

    public void setSTPsTot(int STPsTot) {
        this.STPsTot = STPsTot;
    }

    public void setSchemeNameFrom(String schemeNameFrom) {
        this.schemeNameFrom = schemeNameFrom;
    }

    public void setSchemeNameTo(String schemeNameTo) {
        this.schemeNameTo = schemeNameTo;
    }

    public void setStpAmountFrom(String stpAmountFrom) {
        this.stpAmountFrom = stpAmountFrom;
    }

    public void setToEndDate(String toEndDate) {
        this.toEndDate = toEndDate;
    }

    public void setToStartDate(String toStartDate) {
        this.toStartDate = toStartDate;
    }

    public void setTransMode(String transMode) {
        this.transMode = transMode;
    }

    public void setUnitsAccumTo(String unitsAccumTo) {
        this.unitsAccumTo = unitsAccumTo;
    }

    public void setUnitsRemainingFrom(String unitsRemainingFrom) {
        this.unitsRemainingFrom = unitsRemainingFrom;
    }

    /**
     * Totals-row constructor. Each parameter has exactly the same name as its field, so the this
     * prefix on every assignment is required; without it the parameter would be assigned to itself
     * and the field would stay null.
     */
    public StpValueReportBean(int STPsTot, String STPInstAmountTot, String AnnRetTot, String AmountTransfOutTot  , String AmountTransfInTot ,String AbsRetTot , long id)
    {
        this.STPsTot = STPsTot;
        this.STPInstAmountTot = STPInstAmountTot;
        this.AnnRetTot = AnnRetTot;
        this.AmountTransfOutTot = AmountTransfOutTot;
        this.AmountTransfInTot = AmountTransfInTot;
        this.AbsRetTot = AbsRetTot;
        this.id = id;


    }
    /**
     * Note-row constructor: only noteText and id are set, every other String stays null and
     * STPsTot stays 0.
     */
    public StpValueReportBean(String noteText, long id) {

        this.noteText =noteText;
        this.id = id;

    }
}
