/*
 * Holds a configuration record of text settings and nested lists, read and written only through
 * per-field getters and setters, and is Serializable for Java object streams. No method reads any
 * field but its own, so fields are not linked and calls need no order. With no constructor, every
 * field starts null. Lists are stored and returned by reference, so a caller that changes a list
 * it passed in or got back also changes this object.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityConfiguration implements Serializable {
    /**
     * Changing this value makes objects serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All settings are kept as Strings, including dates, index and count values and the Chk and
     * Opt options, so any number or flag parsing happens in the calling code.
     */
    private String AddrTypeCode,
    EndDate, AirportCode,OwnerCode,GroupCode,GroupName,GreeterCode,
    GreeterName,OwnerName,AirportName,
    disStatusOptShowDone,disStatusOptShowPastCancel,disStatusOptShowFutureCancel,
    farmStatusInHouseChk,farmStatusFarmOutChk,farmStatusFarmInChk,
    viewArchivedTripsOpt,tripListRefreshIntervalCode,tripListRefreshIntervalName,
    chauffeurTripStatusOpt,StartDate,quickTripPaxName,workScheduleListCount,workScheduleListIdx,
    updStatusLevelsOpenedIdx,ipadMapShowRouting,paxReleaseMsgRecipientCode,paxReleaseMsgRecipientName,
    quickTripDefStausLevel2, quickTripDefStausLevel3, quickTripDefStausLevel4, quickTripDefStausLevel5,
    AddrTypeName,showCoundownTimer;
    /**
     * The field shares its name with its element type; Java resolves the name by context, so in
     * type positions it still means the class.
     */
    private ArrayList<ChauffeurInfoList> ChauffeurInfoList;
    /**
     * For the object to serialize, each element in these lists must itself be Serializable, or
     * writing the object throws NotSerializableException.
     */
    private ArrayList<StatusSettings> StatusSettings;
    private ArrayList<ColumnSettings> ColumnSettings;
    /**
     * quickTripDoLoc is both the type of this single value and the element type of
     * quickTripDropoffLocList, so one type describes this entry and each entry of the drop-off
     * list.
     */
    private quickTripDoLoc quickTripDoLoc;
    /**
     * The pickup list uses its own type, quickTripPickupLocList, while the drop-off list reuses
     * quickTripDoLoc.
     */
    private ArrayList<quickTripPickupLocList> quickTripPickupLocList;
    private ArrayList<quickTripDoLoc> quickTripDropoffLocList;

    public String getAddrTypeCode() {
        return AddrTypeCode;
    }

    public String getFarmStatusInHouseChk() {
        return farmStatusInHouseChk;
    }

    public String getTripListRefreshIntervalName() {
        return tripListRefreshIntervalName;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * Returned as text; a caller using it as an index must parse it and check it against the list
     * size itself.
     */
    public String getWorkScheduleListIdx() {
        return workScheduleListIdx;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setColumnSettings was never called.
     */
    public ArrayList<ColumnSettings> getColumnSettings() {
        return ColumnSettings;
    }

    public String getAddrTypeName() {
        return AddrTypeName;
    }

    public quickTripDoLoc getQuickTripDoLoc() {
        return quickTripDoLoc;
    }

    public String getPaxReleaseMsgRecipientName() {
        return paxReleaseMsgRecipientName;
    }

    public String getPaxReleaseMsgRecipientCode() {
        return paxReleaseMsgRecipientCode;
    }

    /**
     * Field and accessors use the spelling Coundown; code calling them must match it exactly.
     */
    public String getShowCoundownTimer() {
        return showCoundownTimer;
    }

    public String getGreeterCode() {
        return GreeterCode;
    }

    public String getIpadMapShowRouting() {
        return ipadMapShowRouting;
    }

    public String getFarmStatusFarmInChk() {
        return farmStatusFarmInChk;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getGroupName() {
        return GroupName;
    }

    /**
     * Levels 2 to 5 each have their own field and accessor pair, with no level 1 field and no list
     * form, so adding a level means adding a new field and pair.
     */
    public String getQuickTripDefStausLevel4() {
        return quickTripDefStausLevel4;
    }

    public String getWorkScheduleListCount() {
        return workScheduleListCount;
    }

    public String getUpdStatusLevelsOpenedIdx() {
        return updStatusLevelsOpenedIdx;
    }

    public String getQuickTripPaxName() {
        return quickTripPaxName;
    }

    public String getQuickTripDefStausLevel2() {
        return quickTripDefStausLevel2;
    }

    public String getGreeterName() {
        return GreeterName;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    /**
     * Returns the live list; adding or removing entries through it changes this configuration.
     */
    public ArrayList<quickTripPickupLocList> getQuickTripPickupLocList() {
        return quickTripPickupLocList;
    }

    public ArrayList<quickTripDoLoc> getQuickTripDropoffLocList() {
        return quickTripDropoffLocList;
    }

    public String getTripListRefreshIntervalCode() {
        return tripListRefreshIntervalCode;
    }

    public String getAirportCode() {
        return AirportCode;
    }

    public String getDisStatusOptShowDone() {
        return disStatusOptShowDone;
    }

    public String getChauffeurTripStatusOpt() {
        return chauffeurTripStatusOpt;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public String getDisStatusOptShowPastCancel() {
        return disStatusOptShowPastCancel;
    }

    /**
     * Null until setChauffeurInfoList is called; callers iterating it must handle that.
     */
    public ArrayList<ChauffeurInfoList> getChauffeurInfoList() {
        return ChauffeurInfoList;
    }

    public String getDisStatusOptShowFutureCancel() {
        return disStatusOptShowFutureCancel;
    }

    public String getFarmStatusFarmOutChk() {
        return farmStatusFarmOutChk;
    }

    public String getQuickTripDefStausLevel5() {
        return quickTripDefStausLevel5;
    }

    public String getOwnerCode() {
        return OwnerCode;
    }

    public ArrayList<StatusSettings> getStatusSettings() {
        return StatusSettings;
    }

    public String getAirportName() {
        return AirportName;
    }

    public String getViewArchivedTripsOpt() {
        return viewArchivedTripsOpt;
    }

    public String getQuickTripDefStausLevel3() {
        return quickTripDefStausLevel3;
    }

    public void setAddrTypeCode(String addrTypeCode) {
        AddrTypeCode = addrTypeCode;
    }

    public void setFarmStatusInHouseChk(String farmStatusInHouseChk) {
        this.farmStatusInHouseChk = farmStatusInHouseChk;
    }

    public void setTripListRefreshIntervalName(String tripListRefreshIntervalName) {
        this.tripListRefreshIntervalName = tripListRefreshIntervalName;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setWorkScheduleListIdx(String workScheduleListIdx) {
        this.workScheduleListIdx = workScheduleListIdx;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setColumnSettings(ArrayList<ColumnSettings> columnSettings) {
        ColumnSettings = columnSettings;
    }

    public void setAddrTypeName(String addrTypeName) {
        AddrTypeName = addrTypeName;
    }

    /**
     * Uses this because the parameter has the same name as the field; without it the assignment
     * would set the parameter to itself.
     */
    public void setQuickTripDoLoc(quickTripDoLoc quickTripDoLoc) {
        this.quickTripDoLoc = quickTripDoLoc;
    }

    public void setPaxReleaseMsgRecipientName(String paxReleaseMsgRecipientName) {
        this.paxReleaseMsgRecipientName = paxReleaseMsgRecipientName;
    }

    public void setPaxReleaseMsgRecipientCode(String paxReleaseMsgRecipientCode) {
        this.paxReleaseMsgRecipientCode = paxReleaseMsgRecipientCode;
    }

    public void setShowCoundownTimer(String showCoundownTimer) {
        this.showCoundownTimer = showCoundownTimer;
    }

    public void setGreeterCode(String greeterCode) {
        GreeterCode = greeterCode;
    }

    public void setIpadMapShowRouting(String ipadMapShowRouting) {
        this.ipadMapShowRouting = ipadMapShowRouting;
    }

    public void setFarmStatusFarmInChk(String farmStatusFarmInChk) {
        this.farmStatusFarmInChk = farmStatusFarmInChk;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setQuickTripDefStausLevel4(String quickTripDefStausLevel4) {
        this.quickTripDefStausLevel4 = quickTripDefStausLevel4;
    }

    /**
     * Accepts any text, with no check that it is numeric or agrees with workScheduleListIdx.
     */
    public void setWorkScheduleListCount(String workScheduleListCount) {
        this.workScheduleListCount = workScheduleListCount;
    }

    public void setUpdStatusLevelsOpenedIdx(String updStatusLevelsOpenedIdx) {
        this.updStatusLevelsOpenedIdx = updStatusLevelsOpenedIdx;
    }

    public void setQuickTripPaxName(String quickTripPaxName) {
        this.quickTripPaxName = quickTripPaxName;
    }

    public void setQuickTripDefStausLevel2(String quickTripDefStausLevel2) {
        this.quickTripDefStausLevel2 = quickTripDefStausLevel2;
    }

    public void setGreeterName(String greeterName) {
        GreeterName = greeterName;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public void setQuickTripPickupLocList(ArrayList<quickTripPickupLocList> quickTripPickupLocList) {
        this.quickTripPickupLocList = quickTripPickupLocList;
    }

    /**
     * Stores the list reference as given; passing null clears the drop-off list.
     */
    public void setQuickTripDropoffLocList(ArrayList<quickTripDoLoc> quickTripDropoffLocList) {
        this.quickTripDropoffLocList = quickTripDropoffLocList;
    }

    public void setTripListRefreshIntervalCode(String tripListRefreshIntervalCode) {
        this.tripListRefreshIntervalCode = tripListRefreshIntervalCode;
    }

    public void setAirportCode(String airportCode) {
        AirportCode = airportCode;
    }

    public void setDisStatusOptShowDone(String disStatusOptShowDone) {
        this.disStatusOptShowDone = disStatusOptShowDone;
    }

    public void setChauffeurTripStatusOpt(String chauffeurTripStatusOpt) {
        this.chauffeurTripStatusOpt = chauffeurTripStatusOpt;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setDisStatusOptShowPastCancel(String disStatusOptShowPastCancel) {
        this.disStatusOptShowPastCancel = disStatusOptShowPastCancel;
    }

    /**
     * The parameter is lowercase and the field capitalised, so plain assignment reaches the field
     * without this.
     */
    public void setChauffeurInfoList(ArrayList<ChauffeurInfoList> chauffeurInfoList) {
        ChauffeurInfoList = chauffeurInfoList;
    }

    public void setDisStatusOptShowFutureCancel(String disStatusOptShowFutureCancel) {
        this.disStatusOptShowFutureCancel = disStatusOptShowFutureCancel;
    }

    public void setFarmStatusFarmOutChk(String farmStatusFarmOutChk) {
        this.farmStatusFarmOutChk = farmStatusFarmOutChk;
    }

    public void setQuickTripDefStausLevel5(String quickTripDefStausLevel5) {
        this.quickTripDefStausLevel5 = quickTripDefStausLevel5;
    }

    public void setOwnerCode(String ownerCode) {
        OwnerCode = ownerCode;
    }

    /**
     * Replaces the whole status list at once; no method here adds or removes a single entry.
     */
    public void setStatusSettings(ArrayList<StatusSettings> statusSettings) {
        StatusSettings = statusSettings;
    }

    public void setAirportName(String airportName) {
        AirportName = airportName;
    }

    public void setViewArchivedTripsOpt(String viewArchivedTripsOpt) {
        this.viewArchivedTripsOpt = viewArchivedTripsOpt;
    }

    /**
     * Like every setter here, stores the value without trimming or validation, and accepts null.
     */
    public void setQuickTripDefStausLevel3(String quickTripDefStausLevel3) {
        this.quickTripDefStausLevel3 = quickTripDefStausLevel3;
    }

}
